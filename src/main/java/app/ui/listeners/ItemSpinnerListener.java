/*
 * Opens the item dialog with a vibration when position -1 is chosen, and routes list changes to
 * ItemLoadCallback. Choosing a real item or clearing the selection does nothing here.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.fragment.ExpenseFragment;

import app.dialogs.KindDialog;

public class ItemSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final ExpenseFragment fragment;

	public ItemSpinnerListener(ExpenseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg2 == -1) {
			main.vibrate2(fragment.getActivity());

			new KindDialog().showItemDialog(fragment.getActivity(), new ItemLoadCallback(this));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
