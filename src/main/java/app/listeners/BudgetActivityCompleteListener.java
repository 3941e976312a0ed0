package app.listeners;

import valneria.viewcontroller.BudgetActivity;

import app.dialogs.KindEditDialog;

/**
 * After a kind edit, reloads the budget activity with reload(true).
 */
public class BudgetActivityCompleteListener implements KindEditDialog.CompleteCallback {
    public final BudgetActivity activity;

    public BudgetActivityCompleteListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.reload(true);
    }
}
