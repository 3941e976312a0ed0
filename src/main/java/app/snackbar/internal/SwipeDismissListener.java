package app.snackbar.internal;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import valneria.helper.topsnackbar.TSnackbar;

/**
 * Connects the swipe behavior to the manager: finishing a swipe dismisses the snackbar, and
 * dragging holds off its timeout.
 */
public class SwipeDismissListener implements SwipeDismissBehavior.OnDismissListener {

    private final TSnackbar snackbar;

    public SwipeDismissListener(TSnackbar snackbar){
        this.snackbar = snackbar;
    }
    @Override
    public void onDismiss(View view) {
        // A swipe is reported as dismiss event 0.
        TSnackbar.dispatchDismiss(snackbar, 0);
    }

    @Override
    public void onDragStateChanged(int state) {
        // Other drag states leave the timeout unchanged.
        switch (state) {
            case SwipeDismissBehavior.STATE_DRAGGING:
            case SwipeDismissBehavior.STATE_SETTLING:
                // If the view is being dragged or settling, cancel the timeout
                SnackbarManager.getInstance().cancelTimeout(TSnackbar.getManagerCallback(snackbar));
                break;
            case SwipeDismissBehavior.STATE_IDLE:
                // If the view has been released and is no longer being dragged,
                // restore the timeout
                SnackbarManager.getInstance().resumeTimeout(TSnackbar.getManagerCallback(snackbar));
                break;
            default:
                break;
        }
    }
}
