/*
 * Two sort states, Normal and Edit, the same shape as EEditMode.
 */
package valneria.enums;

public enum  ESortMode {
	Normal,
	Edit
}
