/*
 * A checked exception with no message, identified only by its type.
 */
package net.renvifen.hamiapps.sdk.exception;

public class LicenseNotFoundException extends Exception {
	public static final long serialVersionUID = -1175138385749309465L;
}
