/*
 * A checked exception with no message, told apart only by its type.
 */
package net.renvifen.hamiapps.sdk.exception;

public class AMNeedUpdateException extends Exception {
	public static final long serialVersionUID = 1348487295664853291L;
}
