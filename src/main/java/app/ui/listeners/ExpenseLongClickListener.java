/*
 * Sends a long click to the expense fragment's photo detail menu and returns that call's result,
 * which tells Android whether the long click was consumed.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.ExpenseFragment_ViewBinding;

public class ExpenseLongClickListener implements View.OnLongClickListener {
    public final ExpenseFragment_ViewBinding binding;
    public final ExpenseFragment fragment;

    public ExpenseLongClickListener(ExpenseFragment_ViewBinding expenseFragment_viewBinding, ExpenseFragment expenseFragment) {
        this.binding = expenseFragment_viewBinding;
        this.fragment = expenseFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.fragment.showPhotoDetailMenu();
    }
}
