/*
 * Forwards each click that gets past Butter Knife's DebouncingOnClickListener to
 * ExpenseFragment.onViewClicked, passing the clicked view, so one listener instance can serve
 * several views of the fragment.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.ExpenseFragment_ViewBinding;

public class ExpenseClickListener extends DebouncingOnClickListener {
    public final ExpenseFragment_ViewBinding binding;
    public final ExpenseFragment fragment;

    public ExpenseClickListener(ExpenseFragment_ViewBinding binding, ExpenseFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
