/*
 * Cancels a record screen dialog when its button is pressed; the which index is ignored and
 * nothing else on the activity changes.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

public class RecordCancelListener implements DialogInterface.OnClickListener {
    public final RecordActivity activity;

    public RecordCancelListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
