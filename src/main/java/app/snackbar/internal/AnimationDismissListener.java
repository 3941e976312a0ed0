/*
 * Animation.AnimationListener that finishes a snackbar's dismissal when a view animation ends,
 * passing along the value captured at construction.
 */
package app.snackbar.internal;

import android.view.animation.Animation;

import valneria.helper.topsnackbar.TSnackbar;

public class AnimationDismissListener implements Animation.AnimationListener {

    private final TSnackbar snackbar ;
    /**
     * Fixed at construction and forwarded unchanged to dispatchDismissEvent on every end callback.
     */
    private final int duration;

    public AnimationDismissListener(TSnackbar snackbar, int duration){
        this.snackbar = snackbar;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        snackbar.dispatchDismissEvent(duration);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Start and repeat have empty bodies, so only the end callback acts.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

}
