/*
 * A dialog button handler for RecordActivity that takes no action of its own, so pressing the
 * button has only the dialog's built-in effect.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

public class RecordDialogDismissListener implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public RecordDialogDismissListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
