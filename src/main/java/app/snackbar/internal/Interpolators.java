/*
 * Shared interpolator instances, created once in a static initializer and reused by snackbar
 * animations, such as decelerateInterpolator in EnterAnimatorListener.
 */
package app.snackbar.internal;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class Interpolators {
    public static final Interpolator linearInterpolator;
    public static final Interpolator customInterpolator;
    public static final Interpolator decelerateInterpolator;

    static {
        // Built eagerly when the class loads, so every constant is ready before any animation
        // reads it.
        linearInterpolator = new LinearInterpolator();
        customInterpolator = new FastOutSlowInInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }
}
