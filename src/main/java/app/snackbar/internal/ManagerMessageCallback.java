/*
 * Handler callback for SnackbarManager's handler: a timeout message carrying a SnackbarRecord goes
 * to onTimeout.
 */
package app.snackbar.internal;

import android.os.Handler;
import android.os.Message;

public class ManagerMessageCallback implements Handler.Callback {

    private final SnackbarManager manager;

    public ManagerMessageCallback(SnackbarManager manager) {
        this.manager = manager;
    }

    public boolean handleMessage(Message message) {
        // 0 is the timeout message
        if (message.what != 0){
            // Returning false lets the Handler fall back to its own handleMessage.
            return false;
        }
        SnackbarManager.onTimeout(manager, (SnackbarManager.SnackbarRecord) message.obj);
        return true;

    }


}
