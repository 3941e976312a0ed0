/*
 * Posted by SnackbarAttachListener when a queued snackbar's view detaches; it reaches the snackbar
 * through that listener and dispatches dismiss event 3.
 */
package app.snackbar.internal;

import valneria.helper.topsnackbar.TSnackbar;

public class DismissRunnable implements Runnable {


    private final SnackbarAttachListener listener;

    public DismissRunnable(SnackbarAttachListener listener){
        this.listener = listener;
    }

    public void run() {
        listener.snackbar.dispatchDismissEvent(3);
    }

}
