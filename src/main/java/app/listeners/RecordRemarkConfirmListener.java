/*
 * On the remark dialog's confirm button, reloads RecordActivity's records with a bundle carrying
 * the typed remark plus the current start and end dates.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import valneria.viewcontroller.RecordActivity;

public class RecordRemarkConfirmListener implements DialogInterface.OnClickListener {

    public final RecordActivity activity;

    public final EditText text;

    public RecordRemarkConfirmListener(RecordActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(DialogInterface dialog, int id) {
        String value = this.text.getText().toString();
        Bundle bundle = new Bundle();
        bundle.clear();
        // Each date is added only when set, so a missing bound is left out of the bundle rather
        // than stored as null; the remark is always added, even when empty.
        if (RecordActivity.getStartDate(this.activity) != null) {
            bundle.putString("startDate", RecordActivity.getStartDate(this.activity));
        }

        if (RecordActivity.getEndDate(this.activity) != null) {
            bundle.putString("endDate", RecordActivity.getEndDate(this.activity));
        }

        bundle.putString("remark", value);
        RecordActivity.reloadRecords(this.activity, bundle);
    }
}
