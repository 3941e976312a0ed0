/*
 * Builds and shows the network-error dialog when run, so callers can post it to the UI thread. Yes
 * goes to ChoiceCallbackListener and No to ChoiceCancelListener, which reports false when a
 * callback is set.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;

import com.lib.valneria.R;

/**
 * Yes/no dialog telling that the network is unavailable; Yes lets the callback try again.
 */
public final class ChoiceDialogRunnable implements Runnable {

    public final Context context;
    public final boolean cancelable;
    public final DialogHelper.ChoiceCallback callback;

    public ChoiceDialogRunnable(Context context, boolean cancelable, DialogHelper.ChoiceCallback callback) {
        this.context = context;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With cancelable true the back key closes the dialog without either button, so the
        // callback hears nothing.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setMessage(R.string.msg_error_please_check_network)
                .setPositiveButton(R.string.dlg_ok, new ChoiceCallbackListener(callback))
                .setNegativeButton(R.string.dlg_nok, new ChoiceCancelListener(callback))
                .setCancelable(cancelable)
                .show();
    }
}
