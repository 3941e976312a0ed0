/*
 * Saves the name typed into the add-sub-kind dialog and rebuilds the sub-kind list. Blank input
 * shows an alert and stops. Otherwise the name is checked for duplicates in the expense or income
 * table, chosen by kindType, and inserted under kindId only if new. The adapter is then cleared,
 * the rows under kindId are queried back and appended to the activity's parallel lists, and the
 * adapter is refreshed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import valneria.helper.database.DBMethod;
import valneria.viewcontroller.SubKindActivity;

public class SubKindAddConfirmListener implements DialogInterface.OnClickListener {

    public final SubKindAddClickListener owner;
    public final EditText input;

    public SubKindAddConfirmListener(SubKindAddClickListener host, EditText input) {
        this.owner = host;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PrefsHelper.isBlank(input.getText().toString())) {
            DialogHelper.showMessageDialog(owner.activity, owner.activity.getString(R.string.alert_title), owner.activity.getString(R.string.msg_addnull));
        } else {
            Integer.valueOf(0);
            // kindType 1 selects the expense tables; any other value is treated as income.
            if (owner.activity.kindType == 1) //支出
            {
                // A duplicate name gets a toast instead of an insert, but the list is still
                // reloaded below.
                if (DBMethod.subKindExists(owner.activity, DBMethod.EKindMode.expense, input.getText().toString())) {
                    PrefsHelper.showToast(owner.activity, owner.activity.getString(R.string.err_subkind_already_exist));
                } else {
                    // kindId is a string parsed to an int here, so it must be numeric or parseInt
                    // throws.
                    owner.activity.dbHelper.insertSubkind(Integer.valueOf(Integer.parseInt(owner.activity.kindId)), input.getText().toString());
                }
            } else if (DBMethod.subKindExists(owner.activity, DBMethod.EKindMode.income, input.getText().toString())) {
                PrefsHelper.showToast(owner.activity, owner.activity.getString(R.string.err_subkind_already_exist));
            } else {
                owner.activity.dbHelper.insertIncomeSubkind(Integer.valueOf(Integer.parseInt(owner.activity.kindId)), input.getText().toString());
            }
            owner.activity.adapter.clearItems();

            if (owner.activity.kindType == 1) //支出
            {
                // The same kindType test picks which table to re-read, so the reload matches the
                // table just written.
                owner.activity.kindCursor = owner.activity.dbHelper.openDatabase().rawQuery("select * from kinds_table where kindid=? order by kindid", new String[]{owner.activity.kindId});
            } else //收入
            {
                owner.activity.kindCursor = owner.activity.dbHelper.openDatabase().rawQuery("select * from in_kinds_table where kindid=? order by kindid", new String[]{owner.activity.kindId});
            }

            //cursor 不為空
            if (owner.activity.kindCursor.moveToFirst()) {
                // Each row appends one value to each of six lists, which keeps them the same
                // length and index-aligned for the adapter.
                do {
                    // Columns are read by position: 0 is the sub-kind id, 1 the parent kind id
                    // used to look up name and icon, 2 the name, 6 the sort key.
                    owner.activity.kindIds.add(owner.activity.kindCursor.getInt(0));
                    owner.activity.kindNames.add(owner.activity.kindCursor.getString(2));
                    owner.activity.parentKindNames.add(main.findLabelByValue(owner.activity.kindTableIds, owner.activity.kindTableNames, owner.activity.kindCursor.getInt(1)));
                    owner.activity.kindIcons.add(main.findLabelByValue(owner.activity.kindTableIds, owner.activity.kindTableIcons, owner.activity.kindCursor.getInt(1)));
                    owner.activity.amounts.add(owner.activity.calculateAmount(owner.activity.kindCursor.getString(0), owner.activity.startDate, owner.activity.endDate));
                    owner.activity.sortKeys.add(owner.activity.kindCursor.getString(6));
                }
                while (owner.activity.kindCursor.moveToNext());
            }

            // The cursor is closed once its rows are copied, and from then on the adapter reads
            // only the lists.
            owner.activity.kindCursor.close();
            owner.activity.adapter.notifyDataSetChanged();
        }
    }
}
