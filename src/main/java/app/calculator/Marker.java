/*
 * Declares an empty interface that requires no methods of implementers.
 */
package app.calculator;

public interface Marker {}
