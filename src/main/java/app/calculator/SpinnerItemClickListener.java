package app.calculator;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import valneria.view.CWSpinner;

import app.date.PrefsHelper;

/**
 * Click listener for list/picker items presented in a spinner's selection dialog.
 *
 */
public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	public final CWSpinner spinner;
	public final Dialog dialog;
	public final CWSpinner.OnPositionPickedListener callback;

	/**
	 * Construct the listener with the spinner instance, picker dialog and the callback
	 * that should be notified when an item is chosen.
	 */
	public SpinnerItemClickListener(final CWSpinner spinner, final Dialog dialog, final CWSpinner.OnPositionPickedListener callback) {
		// The position passes through unchanged. -1 is the value the callback treats as cancel.
		this.spinner = spinner;
		this.dialog = dialog;
		this.callback = callback;
	}

	/**
	 * Same order as the cancel button: helper, then dismiss, then callback.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Let the helper react to the picker closing.
		PrefsHelper.hideKeyboard(spinner.context);

		// Dismiss the dialog since selection is complete.
		dialog.dismiss();

		// Notify the callback with the chosen position.
		callback.onPositionPicked(position);
	}
}
