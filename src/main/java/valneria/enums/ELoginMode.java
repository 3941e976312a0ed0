/*
 * Five login modes; the constants carry nothing beyond names and ordinals.
 */
package valneria.enums;

public enum  ELoginMode {
	NORMAL,
	AUTO_BACKUP,
	FIRST,
	FACEBOOK,
	GOOGLE_PLUS
}
