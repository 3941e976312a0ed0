/*
 * Marker implementation for the budget screen that only keeps a reference to the activity and adds
 * no behavior.
 */
package app.listeners;

import valneria.viewcontroller.BudgetActivity;

import app.calculator.Marker;

public class BudgetActivityEmptyListener implements Marker {
    public final BudgetActivity activity;

    public BudgetActivityEmptyListener(BudgetActivity activity) {
        this.activity = activity;
    }
}
