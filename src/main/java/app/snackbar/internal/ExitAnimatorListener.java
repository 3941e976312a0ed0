/*
 * Handles the end of the second animation that EnterAnimatorListener chains. It reaches the
 * snackbar through that owner, reports it shown to any callback, and has SnackbarManager schedule
 * its timeout.
 */
package app.snackbar.internal;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import valneria.helper.topsnackbar.TSnackbar;

public class ExitAnimatorListener extends ViewPropertyAnimatorListenerAdapter {

    private final EnterAnimatorListener owner ;

    public ExitAnimatorListener(EnterAnimatorListener owner){
        super();
        this.owner = owner;
    }
    @Override
    public void onAnimationEnd(View view) {
        if(TSnackbar.getCallback(owner.snackbar) != null){
            TSnackbar.getCallback(owner.snackbar).onShown(owner.snackbar);
        }
        // Runs even when no callback is set, so the countdown starts regardless.
        SnackbarManager.getInstance().pauseTimeout(TSnackbar.getManagerCallback(owner.snackbar));
    }

}
