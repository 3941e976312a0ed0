/*
 * Spinner listener whose two callbacks are empty; it only stores the expense fragment passed to
 * its constructor.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.fragment.ExpenseFragment;

public class PlaceholderSpinnerListener2 implements AdapterView.OnItemSelectedListener {
	public final ExpenseFragment fragment;

	public PlaceholderSpinnerListener2(ExpenseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
