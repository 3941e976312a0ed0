/*
 * ViewPropertyAnimatorCompat counterpart of AnimationDismissListener, finishing a snackbar's
 * dismissal once an androidx view animation completes.
 */
package app.snackbar.internal;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import valneria.helper.topsnackbar.TSnackbar;

/**
 * When onAnimationEnd fires, the stored duration value is forwarded unchanged to onViewHidden.
 */
public class AnimatorDismissListener extends ViewPropertyAnimatorListenerAdapter {

    private final TSnackbar snackbar ;
    /**
     * Fixed at construction, so each end callback sends the same value.
     */
    private final int duration;

    public AnimatorDismissListener(TSnackbar snackbar, int duration){
        super();
        this.snackbar = snackbar;
        this.duration = duration;
    }

    /**
     * Overridden with an empty body, so nothing happens when the animation starts.
     */
    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        snackbar.dispatchDismissEvent(duration);
    }

}
