/*
 * First step of a two-step confirmation posted by DialogHelper.showRetryDialog. It shows title and
 * message. RetryDialogYesListener then opens a second confirm dialog from retryTitle and
 * retryMessage, while RetryDialogNoListener reports false directly; either way the callback gets
 * exactly one answer.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;

import com.lib.valneria.R;

public final class RetryDialogRunnable implements Runnable {

    public final Context context;
    public final String retryTitle;
    public final String retryMessage;
    public final DialogHelper.ConfirmCallback callback;
    public final String title;
    public final String message;

    /**
     * msg comes before retryTitle here, unlike in DialogHelper.showRetryDialog, whose call
     * reorders the arguments to match.
     */
    public RetryDialogRunnable(Context context, String title, String msg, String retryTitle, String retryMessage, DialogHelper.ConfirmCallback callback) {
        this.context = context;
        this.title = title;
        this.message = msg;
        this.retryTitle = retryTitle;
        this.retryMessage = retryMessage;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is not cancelable, so one of the two buttons always decides which path the
        // callback takes.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dlg_ok, new RetryDialogYesListener(this))
                .setNegativeButton(R.string.dlg_nok, new RetryDialogNoListener(this))
                .setCancelable(false)
                .create()
                .show();
    }
}
