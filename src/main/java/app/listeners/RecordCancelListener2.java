package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

/**
 * Closes the dialog without touching the activity's state.
 */
public class RecordCancelListener2 implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public RecordCancelListener2(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
