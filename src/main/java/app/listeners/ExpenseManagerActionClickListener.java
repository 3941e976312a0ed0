/*
 * Relays a click to the expense manager activity: DebouncingOnClickListener filters rapid repeat
 * taps and calls doClick, which hands the view straight to onViewClicked, so the activity picks
 * the action by which view was tapped.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.ExpenseManagerActivity_ViewBinding;

// 將點擊事件轉交給 ExpenseManagerActivity.onViewClicked
public class ExpenseManagerActionClickListener extends DebouncingOnClickListener {
    public final ExpenseManagerActivity_ViewBinding binding;
    public final ExpenseManagerActivity activity;

    public ExpenseManagerActionClickListener(ExpenseManagerActivity_ViewBinding binding, ExpenseManagerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
