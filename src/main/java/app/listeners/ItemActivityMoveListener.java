/*
 * Passes a row move from one position to another on to the item list's ItemAdapter, then redraws
 * the visible rows.
 */
package app.listeners;

import android.widget.ListAdapter;

import valneria.viewcontroller.ItemActivity;

import app.calculator.ValueChangeListener;

public class ItemActivityMoveListener implements ValueChangeListener {
    public final ItemActivity activity;

    public ItemActivityMoveListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int from, int to) {
        ListAdapter adapter = this.activity.listView.getAdapter();
        // With any other adapter, or none at all, the move does nothing and the redraw is skipped.
        if (adapter instanceof ItemActivity.ItemAdapter) {
            ((ItemActivity.ItemAdapter) adapter).onValueChanged(from, to);
            this.activity.listView.invalidateViews();
        }
    }
}
