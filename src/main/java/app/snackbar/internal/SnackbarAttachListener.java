/*
 * Watches the snackbar layout's attach state; on detach of a still-queued snackbar, it posts a
 * DismissRunnable to TSnackbar's handler.
 */
package app.snackbar.internal;

import android.view.View;

import valneria.helper.topsnackbar.TSnackbar;

public class SnackbarAttachListener implements TSnackbar.SnackbarLayout.OnAttachStateChangeListener {

    /**
     * Public so that DismissRunnable can read the snackbar through this listener.
     */
    public final TSnackbar snackbar;

    public SnackbarAttachListener(TSnackbar snackbar){
        this.snackbar = snackbar;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (snackbar.isQueued()) {
            // If we're already queued up, post a dismiss before we're detached
            TSnackbar.getHandler().post(new DismissRunnable(this));
        }
    }

}
