/*
 * When a view animation ends, it reports the snackbar as shown to its callback, if one is set, and
 * then asks SnackbarManager to schedule that snackbar's auto-dismiss timeout.
 */
package app.snackbar.internal;

import android.view.animation.Animation;

import valneria.helper.topsnackbar.TSnackbar;

public class AnimationEndListener implements Animation.AnimationListener {

    private final TSnackbar snackbar;

    public AnimationEndListener(TSnackbar snackbar){
        this.snackbar = snackbar;
    }

    public void onAnimationEnd(Animation animation) {
        // A null callback skips only onShown; the timeout below is scheduled either way.
        if(TSnackbar.getCallback(snackbar) != null){
            TSnackbar.getCallback(snackbar).onShown(snackbar);
        }
        // pauseTimeout calls scheduleTimeout in SnackbarManager, so this starts the countdown
        // rather than stopping it.
        SnackbarManager.getInstance().pauseTimeout(TSnackbar.getManagerCallback(snackbar));
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

}
