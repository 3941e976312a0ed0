/*
 * Closes the record screen's menu dialog and forwards the picked index to
 * RecordActivity.selectMenuItem, which is static and so receives the activity explicitly.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.RecordActivity;

public class RecordChoiceListener implements DialogInterface.OnClickListener {
    public final RecordActivity activity;

    public RecordChoiceListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        RecordActivity.selectMenuItem(this.activity, which);
    }
}
