/*
 * Negative-button handler for CustomConfirmDialogRunnable: it reports false to the owner's
 * callback, which must be non-null, and then dismisses the dialog.
 */
package app.date;

import android.content.DialogInterface;

public class CustomConfirmNoListener implements DialogInterface.OnClickListener {

    public final CustomConfirmDialogRunnable owner;

    public CustomConfirmNoListener(CustomConfirmDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.callback.onResult(false);
        dialog.dismiss();
    }

}
