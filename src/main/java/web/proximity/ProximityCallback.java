/*
 * Declares no methods, so any class can implement it without obligations.
 */
package web.proximity;

public interface ProximityCallback {
}
