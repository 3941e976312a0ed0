/*
 * Button handler whose only action is cancelling the dialog it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

/**
 * Closes the dialog without touching the activity's state.
 */
public class RecordSortCancelListener implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public RecordSortCancelListener(RecordActivity activity) {
        this.activity = activity;
    }

    /**
     * which is not read, so every button wired here behaves alike.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
