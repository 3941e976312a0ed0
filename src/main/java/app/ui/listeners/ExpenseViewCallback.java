/*
 * Confirmation callback that saves the record from the stored view only when the user confirms; a
 * declined answer does nothing.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.ExpenseFragment;

import app.date.DialogHelper;

public class ExpenseViewCallback implements DialogHelper.ConfirmCallback {

	public final ExpenseFragment fragment;
	public final View view;

	public ExpenseViewCallback(ExpenseFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			fragment.saveRecord(view);
		}
	}
}
