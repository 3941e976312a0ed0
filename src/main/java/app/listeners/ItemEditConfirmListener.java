/*
 * Saves an edited item name. It writes the EditText's text into the itemtext column of item_table
 * for the row id at the selected index, copies it into the in-memory names list and refreshes the
 * adapter.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import valneria.viewcontroller.ItemActivity;

public class ItemEditConfirmListener implements DialogInterface.OnClickListener
{
    public final ItemActivity activity;
    public final EditText textEdit;

    public ItemEditConfirmListener(ItemActivity activity, EditText textEdit)
    {
        this.activity = activity;
        this.textEdit = textEdit;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Integer.valueOf(0);
        this.activity.db.updateRow("item_table", this.activity.ids.get(this.activity.selectedIndex.intValue()).intValue(), "itemtext", this.textEdit.getText().toString());
        // Updating names keeps the shown list in step with the database row just written.
        this.activity.names.set(this.activity.selectedIndex, this.textEdit.getText().toString());
        this.activity.adapter.notifyDataSetChanged();
    }
}
