/*
 * A checked exception with no message, distinguished only by its type.
 */
package net.renvifen.hamiapps.sdk.exception;

public class LicenseInvalidException extends Exception {
	public static final long serialVersionUID = 6915499943828590092L;
}
