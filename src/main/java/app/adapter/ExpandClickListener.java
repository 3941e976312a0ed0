/*
 * Handles a click on a sliding-menu row: it vibrates, looks up the row's item by the Integer index
 * stored in the view's tag, rebuilds the menu and refreshes the list.
 */
package app.adapter;

import android.view.View;

import com.lib.valneria.main;

import valneria.model.DataExpandModel;

public class ExpandClickListener implements View.OnClickListener {
    public final SlidingMenuAdapter slidingMenuAdapter;

    public ExpandClickListener(SlidingMenuAdapter slidingMenuAdapter) {
        this.slidingMenuAdapter = slidingMenuAdapter;
    }

    @Override
    public void onClick(View view) {
        main.vibrate2(slidingMenuAdapter.context);
        // The tag must hold an Integer index into the adapter's items.
        int intValue = ((Integer) view.getTag()).intValue();
        DataExpandModel item = slidingMenuAdapter.items.get(intValue);
        // An expanded group collapses through buildMenu(0). Otherwise the menu is rebuilt around
        // this item's expandId.
        if (item.expanded) {
            slidingMenuAdapter.buildMenu(0);
        } else {
            slidingMenuAdapter.buildMenu(item.expandId);
        }
        slidingMenuAdapter.notifyDataSetChanged();
    }
}
