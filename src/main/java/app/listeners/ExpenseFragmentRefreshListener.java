/*
 * Reacts to a confirmation dialog. On a positive answer it asks the pager adapter for its first
 * page and refreshes it if that page is an ExpenseFragment; a negative answer does nothing.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import app.date.DialogHelper;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.fragment.ExpenseFragment;

public class ExpenseFragmentRefreshListener implements DialogHelper.ConfirmCallback {
    public final ExpenseManagerActivity activity;

    public ExpenseFragmentRefreshListener(ExpenseManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean b) {
        if (b) {
            // Only index 0 is refreshed; other pages keep their state.
            Fragment f = ExpenseManagerActivity.getPagerAdapter(activity).getItem(0);
            if (f != null && f instanceof ExpenseFragment) ((ExpenseFragment) f).refresh();
        }
    }
}
