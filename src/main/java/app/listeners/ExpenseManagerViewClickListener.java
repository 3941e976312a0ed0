/*
 * Passes each click that gets through butterknife's debounce on to
 * ExpenseManagerActivity.onViewClicked, so the activity's own handler decides what the clicked
 * view does.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ExpenseManagerActivity_ViewBinding;

// 將點擊事件轉交給 ExpenseManagerActivity.onViewClicked
public class ExpenseManagerViewClickListener extends DebouncingOnClickListener {
    /**
     * Stored next to the activity, but doClick reads only the activity.
     */
    public final ExpenseManagerActivity_ViewBinding binding;
    public final ExpenseManagerActivity activity;

    public ExpenseManagerViewClickListener(ExpenseManagerActivity_ViewBinding binding, ExpenseManagerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
