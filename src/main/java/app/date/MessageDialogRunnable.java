/*
 * Shows a titled message with a single OK button when run on the UI thread, as posted by
 * DialogHelper.showMessageDialog.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;

import com.lib.valneria.R;

public final class MessageDialogRunnable implements Runnable {

    public final Context context;
    public final String title;
    public final String message;

    public MessageDialogRunnable(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog is left cancelable, so the back key or an outside touch also closes it; no
        // callback waits on the result.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dlg_ok, new MessageDialogOkListener(this))
                .create()
                .show();
    }

}
