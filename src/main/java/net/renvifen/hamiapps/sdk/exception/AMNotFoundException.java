/*
 * A checked exception with no message, recognised only by its type.
 */
package net.renvifen.hamiapps.sdk.exception;

public class AMNotFoundException extends Exception {
	public static final long serialVersionUID = 2445420080662635479L;
}
