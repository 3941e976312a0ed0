/*
 * Negative-button handler of ConfirmDialogRunnable's dialog: it reports false through the owner's
 * callback and then closes the dialog.
 */
package app.date;

import android.content.DialogInterface;

public class ConfirmDialogNoListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogRunnable owner;

    public ConfirmDialogNoListener(ConfirmDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The owner's callback must be non-null, because there is no null check here.
        this.owner.callback.onResult(false);
        dialog.dismiss();
    }

}
