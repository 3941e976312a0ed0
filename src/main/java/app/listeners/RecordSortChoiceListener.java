/*
 * Applies a pick from the sort dialog: which, the tapped entry's position, is stored as the
 * activity's sort order. The records are then reloaded with the activity's lastQuery, and the
 * dialog is cancelled.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

public class RecordSortChoiceListener implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public RecordSortChoiceListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        RecordActivity.setSortOrder(this.activity, which);
        RecordActivity.reloadRecords(this.activity, this.activity.lastQuery);
        dialog.cancel();
    }
}
