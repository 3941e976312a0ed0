/*
 * Passes a row move from one position to another on to the budget list's adapter, then redraws the
 * visible rows.
 */
package app.listeners;

import android.widget.ListAdapter;

import valneria.viewcontroller.BudgetActivity;

import app.adapter.BudgetAdapter;
import app.calculator.ValueChangeListener;

public class BudgetActivityMoveListener implements ValueChangeListener {
    public final BudgetActivity activity;

    public BudgetActivityMoveListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int from, int to) {
        ListAdapter adapter = this.activity.listView.getAdapter();
        // With any other adapter, or none at all, the move does nothing and the redraw is skipped.
        if (adapter instanceof BudgetAdapter) {
            ((BudgetAdapter) adapter).onValueChanged(from, to);
            this.activity.listView.invalidateViews();
        }
    }
}
