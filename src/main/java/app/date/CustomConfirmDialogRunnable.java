/*
 * Shows the same confirm dialog as ConfirmDialogRunnable, but with button labels given by the
 * caller; DialogHelper.showCustomConfirmDialog posts it. CustomConfirmYesListener and
 * CustomConfirmNoListener report true or false to the stored callback.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;

public final class CustomConfirmDialogRunnable implements Runnable {

    public final DialogHelper.ConfirmCallback callback;
    public final Context context;
    public final String title;
    public final String message;
    public final String okText;
    public final String cancelText;

    /**
     * The parameter order differs from the field list: callback comes before cancelText, matching
     * the call in DialogHelper.showCustomConfirmDialog.
     */
    public CustomConfirmDialogRunnable(Context context, String title, String message, String okText, DialogHelper.ConfirmCallback callback, String cancelText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.callback = callback;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {
        // setCancelable(false) keeps the dialog open until one of the two buttons has reported a
        // result.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(this.okText, new CustomConfirmYesListener(this))
                .setNegativeButton(this.cancelText, new CustomConfirmNoListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

}
