/*
 * Declares an empty class in the calculator package with no fields or methods.
 */
package app.calculator;

public class Placeholder {
}
