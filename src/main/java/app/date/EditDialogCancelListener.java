/*
 * Negative-button handler for EditDialogRunnable: it reports (false, null) to the owner's
 * callback; the AlertDialog closes itself after the click.
 */
package app.date;

import android.content.DialogInterface;

public class EditDialogCancelListener implements DialogInterface.OnClickListener {

    public final EditDialogRunnable owner;

    public EditDialogCancelListener(EditDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.callback.onInput(false, null);
    }

}
