/*
 * Routes a debounced tap to ExpenseFragment.onViewClicked. ButterKnife's base class swallows taps
 * that come before the previous click's re-enable runs.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.ExpenseFragment_ViewBinding;

public class ExpenseInvoiceClickListener extends DebouncingOnClickListener {
    public final ExpenseFragment_ViewBinding binding;
    public final ExpenseFragment fragment;

    public ExpenseInvoiceClickListener(ExpenseFragment_ViewBinding expenseFragment_viewBinding, ExpenseFragment expenseFragment) {
        this.binding = expenseFragment_viewBinding;
        this.fragment = expenseFragment;
    }

    @Override
    public void doClick(View view) {
        // The shared onViewClicked is reached from many listeners, and the View argument is its
        // only way to know which one fired.
        fragment.onViewClicked(view);
    }
}
