/*
 * When a KindDialog completes, tells the budget adapter that its data changed and then recomputes
 * the totals, without the full reload that BudgetActivityCompleteListener runs.
 */
package app.listeners;

import valneria.viewcontroller.BudgetActivity;

import app.dialogs.KindDialog;

public class BudgetActivityRefreshListener implements KindDialog.CompleteCallback {
    public final BudgetActivity activity;

    public BudgetActivityRefreshListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.adater.notifyDataSetChanged();
        this.activity.updateTotals();
    }
}
