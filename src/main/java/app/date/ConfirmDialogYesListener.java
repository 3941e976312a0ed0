/*
 * Positive-button handler of ConfirmDialogRunnable's dialog: it reports true through the owner's
 * callback, which must be non-null, and then closes the dialog.
 */
package app.date;

import android.content.DialogInterface;

public class ConfirmDialogYesListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogRunnable owner;

    public ConfirmDialogYesListener(ConfirmDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.callback.onResult(true);
        dialog.dismiss();
    }

}
