/*
 * A checked exception with no message, told apart only by its type.
 */
package net.renvifen.hamiapps.sdk.exception;

public class NoIMEIException extends Exception {
	public static final long serialVersionUID = -1758552398732994573L;
}
