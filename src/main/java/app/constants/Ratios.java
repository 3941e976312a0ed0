/*
 * Holds one public, static and mutable float scale factor.
 */
package app.constants;

public class Ratios {
    public static float scale = 1.15f;
}
