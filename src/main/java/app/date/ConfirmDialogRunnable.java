/*
 * Builds and shows a two-button confirm dialog when run. DialogHelper.showConfirmDialog and
 * RetryDialogYesListener post it to the UI thread. The yes and no listeners read the callback back
 * from this object and report true or false.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;

import com.lib.valneria.R;

public final class ConfirmDialogRunnable implements Runnable {

    public final Context context;
    public final String title;
    public final String message;
    public final DialogHelper.ConfirmCallback callback;

    public ConfirmDialogRunnable(Context context, String title, String msg, DialogHelper.ConfirmCallback callback) {
        this.context = context;
        this.title = title;
        this.message = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is not cancelable, so the back key or an outside touch cannot close it, and
        // one of the two buttons always reports a result.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dlg_ok, new ConfirmDialogYesListener(this))
                .setNegativeButton(R.string.dlg_nok, new ConfirmDialogNoListener(this))
                .setCancelable(false)
                .create()
                .show();
    }
}
