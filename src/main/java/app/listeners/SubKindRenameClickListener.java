package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import valneria.viewcontroller.SubKindActivity;

/**
 * Saves the typed name for the selected sub-kind to the database and to the in-memory name list.
 */
public class SubKindRenameClickListener implements DialogInterface.OnClickListener {
    public final SubKindActivity activity;
    public final EditText text;

    public SubKindRenameClickListener(SubKindActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface d, int choice) {
        Integer kindTable = 0;
        // Kind type 1 writes to kinds_table. Any other value writes to in_kinds_table.
        if (SubKindActivity.getKindType(activity) == 1)
            activity.dbHelper.updateColumn("kinds_table", SubKindActivity.getKindIds(activity).get(SubKindActivity.getSelectedPosition(activity)), "kindstext", text.getText().toString());
        else
            activity.dbHelper.updateColumn("in_kinds_table", SubKindActivity.getKindIds(activity).get(SubKindActivity.getSelectedPosition(activity)), "kindstext", text.getText().toString());
        // Keeps the shown names in step with the stored row without reloading.
        SubKindActivity.getKindNames(activity).set(SubKindActivity.getSelectedPosition(activity), text.getText().toString());
        activity.adapter.notifyDataSetChanged();
    }
}
