/*
 * Handler callback for TSnackbar messages: what 0 attaches the snackbar in obj to its parent, and
 * what 1 dismisses it with animation, using arg1 as the event.
 */
package app.snackbar.internal;

import android.os.Handler;
import android.os.Message;

import valneria.helper.topsnackbar.TSnackbar;

public final class SnackbarMessageHandler implements Handler.Callback {
    public SnackbarMessageHandler() {
    }

    public boolean handleMessage(Message message) {
        switch(message.what) {
            case 0:
                ((TSnackbar)message.obj).attachToParent();
                return true;
            case 1:
                ((TSnackbar)message.obj).dismissWithAnimation(message.arg1);
                return true;
            default:
                return false;
        }
    }
}
