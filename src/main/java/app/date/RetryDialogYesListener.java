/*
 * Positive handler for RetryDialogRunnable: it closes the first dialog and asks again, passing the
 * same callback to the second dialog, which gives the final answer.
 */
package app.date;

import android.content.DialogInterface;

public class RetryDialogYesListener implements DialogInterface.OnClickListener {

    public final RetryDialogRunnable owner;

    public RetryDialogYesListener(RetryDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If the activity is finishing by now, showConfirmDialog shows nothing and the callback is
        // never called.
        DialogHelper.showConfirmDialog(this.owner.context, this.owner.retryTitle, this.owner.retryMessage, this.owner.callback);
    }

}
