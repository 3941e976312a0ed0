/*
 * Connects SnackbarManager to one TSnackbar by posting messages on TSnackbar's shared handler
 * rather than calling the snackbar directly.
 */
package app.snackbar.internal;

import valneria.helper.topsnackbar.TSnackbar;

public class ManagerCallback implements SnackbarManager.SnackbarCallback {

    private final TSnackbar snackbar;

    public ManagerCallback(TSnackbar snackbar){
        this.snackbar = snackbar;
    }

    @Override
    public void onDismissed(int event) {
        // Message what 1 with arg1 set to the event, the case SnackbarMessageHandler routes to
        // dismissWithAnimation.
        TSnackbar.getHandler().sendMessage(TSnackbar.getHandler().obtainMessage(1, event, 0,  snackbar));
    }

    @Override
    public void onShown() {
        // Message what 0, the case SnackbarMessageHandler routes to attachToParent.
        TSnackbar.getHandler().sendMessage(TSnackbar.getHandler().obtainMessage(0, snackbar));
    }

}
