/*
 * Saves a new sub-kind name from the rename dialog to the database and to the on-screen list.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import valneria.viewcontroller.SubKindActivity;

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
        // A kindType of 1 writes to kinds_table, and any other value writes to in_kinds_table.
        // Both set the kindstext column of the selected kind id.
        if (activity.kindType == 1)
            activity.dbHelper.updateRow("kinds_table", activity.kindIds.get(activity.selectedPosition), "kindstext", text.getText().toString());
        else
            activity.dbHelper.updateRow("in_kinds_table", activity.kindIds.get(activity.selectedPosition), "kindstext", text.getText().toString());
        // The in-memory name list gets the same text, so the adapter refresh shows it without
        // reloading.
        activity.kindNames.set(activity.selectedPosition, text.getText().toString());
        activity.adapter.notifyDataSetChanged();
    }
}
