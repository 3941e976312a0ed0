/*
 * Sends a click from the budget screen's item control to BudgetActivity.onViewClicked. Its
 * ButterKnife debouncing base drops clicks arriving before its posted re-enable has run.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.BudgetActivity;
import valneria.viewcontroller.BudgetActivity_ViewBinding;

public class BudgetItemPreClickListener extends DebouncingOnClickListener {

    public final BudgetActivity_ViewBinding binding;
    public final BudgetActivity activity;

    public BudgetItemPreClickListener(BudgetActivity_ViewBinding binding, BudgetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * The tapped view is passed on unchanged; the activity chooses the action.
     */
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
