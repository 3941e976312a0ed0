/*
 * Negative-button handler of RetryDialogRunnable's first dialog: it reports false to the owner's
 * callback at once, skipping the second dialog, and then dismisses.
 */
package app.date;

import android.content.DialogInterface;

public class RetryDialogNoListener implements DialogInterface.OnClickListener {

    public final RetryDialogRunnable owner;

    public RetryDialogNoListener(RetryDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.callback.onResult(false);
        dialog.dismiss();
    }

}
