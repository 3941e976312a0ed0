/*
 * Positive-button handler for CustomConfirmDialogRunnable: it reports true to the owner's
 * callback, which must be non-null, and then dismisses the dialog.
 */
package app.date;

import android.content.DialogInterface;

public class CustomConfirmYesListener implements DialogInterface.OnClickListener {
    public final CustomConfirmDialogRunnable owner;

    public CustomConfirmYesListener(CustomConfirmDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.callback.onResult(true);
        dialog.dismiss();
    }

}
