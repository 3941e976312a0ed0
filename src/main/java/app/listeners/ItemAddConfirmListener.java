/*
 * Handles OK in the add-item dialog. A blank name shows an alert and stops. Otherwise the name is
 * inserted unless it already exists, and the item list is then rebuilt from item_table. Each row
 * supplies an id, a name, a revision and two totals over the activity's start and end dates. After
 * the rebuild the cursor and database are closed and the adapter is refreshed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import valneria.helper.database.DBMethod;
import valneria.viewcontroller.ItemActivity;

import java.util.List;

public class ItemAddConfirmListener implements DialogInterface.OnClickListener {
    public final ItemAddDialogClickListener owner;
    public final EditText input;

    public ItemAddConfirmListener(ItemAddDialogClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Blank input returns before the database is touched, so nothing is reloaded in that case.
        if (PrefsHelper.isBlank(this.input.getText().toString())) {
            DialogHelper.showMessageDialog(
                this.owner.activity,
                this.owner.activity.getString(R.string.alert_title),
                this.owner.activity.getString(R.string.msg_addnull)
            );
            return;
        }

        Integer.valueOf(0);
        // A duplicate name only shows a toast, but the reload below still runs.
        if (DBMethod.itemExists(this.owner.activity, this.input.getText().toString())) {
            PrefsHelper.showToast(this.owner.activity, this.owner.activity.getString(R.string.err_item_already_exist));
        } else {
            this.owner.activity.db.insertItem(this.input.getText().toString());
        }

        this.owner.activity.adapter.clearAll();
        // Rows come back ordered by rev1 descending. Because the query uses select *, the column
        // indexes 0, 1 and 2 used below follow the table's column order.
        this.owner.activity.cursor = this.owner.activity.db.openDatabase().rawQuery("select * from item_table  order by rev1 desc", new String[0]);
        if (this.owner.activity.cursor.moveToFirst()) {
            do {
                this.owner.activity.ids.add(Integer.valueOf(this.owner.activity.cursor.getInt(0)));
                this.owner.activity.names.add(this.owner.activity.cursor.getString(1));
                List firstTotals = this.owner.activity.firstTotals;
                ItemActivity itemActivity = this.owner.activity;
                // computeTotal gets the row's id as text and the shared date range: mode 1 here
                // for firstTotals, and mode 2 on the next call for secondTotals.
                firstTotals.add(itemActivity.computeTotal(itemActivity.cursor.getString(0), this.owner.activity.startDate, this.owner.activity.endDate, 1));
                List secondTotals = this.owner.activity.secondTotals;
                ItemActivity itemActivity2 = this.owner.activity;
                secondTotals.add(itemActivity2.computeTotal(itemActivity2.cursor.getString(0), this.owner.activity.startDate, this.owner.activity.endDate, 2));
                this.owner.activity.revisions.add(this.owner.activity.cursor.getString(2));
            } while (this.owner.activity.cursor.moveToNext());
        }

        // The cursor and the database are both closed before notifyDataSetChanged, so the adapter
        // redraws from the lists just filled.
        this.owner.activity.cursor.close();
        this.owner.activity.db.close();
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
