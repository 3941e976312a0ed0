/*
 * Deletes the selected sub-kind after the user confirms, shows a toast, and removes the row from
 * the list adapter.
 */
package app.listeners;

import android.widget.Toast;

import com.lib.valneria.R;

import app.date.DialogHelper;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.viewcontroller.SubKindActivity;

public class SubKindDeleteConfirmListener implements DialogHelper.ConfirmCallback {
    public final SubKindActivity activity;
    public final int position;

    public SubKindDeleteConfirmListener(SubKindActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(boolean b) {
        if (b) {
            // The kind id comes from the activity's selectedPosition, not from the position field.
            // That field only decides whether balances are recalculated.
            activity.dbHelper.deleteSubkind(activity.kindIds.get(activity.selectedPosition), activity.kindType);
            Toast.makeText(activity, activity.getResources().getString(R.string.kind_delete1), Toast.LENGTH_SHORT).show();
            // When position is above zero, each account's money is recalculated through DBMethod
            // after the delete.
            if (position > 0) {
                DBMethod method = new DBMethod();
                for (DataAccount account : activity.accounts)
                    method.recalcAccountMoney(activity, account);
            }
            activity.adapter.removeItem(activity.selectedPosition);
        }
    }
}
