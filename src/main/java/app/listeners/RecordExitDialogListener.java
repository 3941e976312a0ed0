package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

/**
 * The activity closes only when getSearchFlag returns true (the search dialog opened on launch).
 */
public class RecordExitDialogListener implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public RecordExitDialogListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (RecordActivity.getSearchFlag(this.activity)) {
            this.activity.finish();
        }
    }
}
