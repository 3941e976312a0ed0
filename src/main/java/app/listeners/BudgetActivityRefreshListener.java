package app.listeners;

import valneria.viewcontroller.BudgetActivity;

import app.dialogs.KindEditDialog;

/**
 * After a kind edit, redraws the budget list and then recomputes the totals.
 */
public class BudgetActivityRefreshListener implements KindEditDialog.CompleteCallback {
    public final BudgetActivity activity;

    public BudgetActivityRefreshListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.adapter.notifyDataSetChanged();
        BudgetActivity.callUpdateTotals(this.activity);
    }
}
