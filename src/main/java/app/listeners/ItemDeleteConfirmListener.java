/*
 * Runs when the item-delete confirmation closes. If confirmed, it deletes the database row whose
 * id sits at the selected index and shows a toast. It recalculates every account's money when
 * count is positive, and finally removes the row from the adapter.
 */
package app.listeners;

import android.widget.Toast;

import com.lib.valneria.R;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.viewcontroller.ItemActivity;

import app.date.DialogHelper;

import java.util.List;

public class ItemDeleteConfirmListener implements DialogHelper.ConfirmCallback
{
    public final ItemActivity activity;
    /**
     * Count supplied by the caller; any value above zero triggers the account recalculation.
     */
    public final int count;

    public ItemDeleteConfirmListener(ItemActivity activity, int count)
    {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onResult(boolean confirmed)
    {
        if (confirmed)
        {
            this.activity.db.deleteItem(this.activity.ids.get(this.activity.selectedIndex.intValue()).intValue());
            Toast.makeText(this.activity, this.activity.getResources()
                    .getString(R.string.item_delete2), Toast.LENGTH_SHORT).show();

            if (count > 0)
            {
                DBMethod dbMethod = new DBMethod();
                for (DataAccount dataAccount : (List<DataAccount>) activity.dataAccounts)
                {
                    dbMethod.recalcAccountMoney(this.activity, dataAccount);
                }
            }
            // The adapter row is removed last, after the delete has used selectedIndex to look up
            // the id.
            this.activity.adapter.remove(this.activity.selectedIndex.intValue());
        }
    }
}
