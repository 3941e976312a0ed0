/*
 * When a KindDialog completes, reloads the budget screen by calling BudgetActivity.reload with
 * true.
 */
package app.listeners;

import valneria.viewcontroller.BudgetActivity;

import app.dialogs.KindDialog;

public class BudgetActivityCompleteListener implements KindDialog.CompleteCallback {
    public final BudgetActivity activity;

    public BudgetActivityCompleteListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.reload(true);
    }
}
