/*
 * A long press selects the row and opens the same item menu as a tap, but without the vibration.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.ItemActivity;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final ItemActivity activity;

    public ItemLongClickListener(ItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.activity.selectedIndex = Integer.valueOf(position);
        this.activity.showItemMenu();
        // Returning true consumes the long click, so no regular item click follows.
        return true;
    }
}
