package app.calculator;

import android.app.Dialog;
import android.view.View;

import valneria.view.CWSpinner;

import app.date.PrefsHelper;

/**
 * Click listener for a "Cancel" or "Clear" button inside a spinner picker dialog.
 *
 */
public class SpinnerCancelListener implements View.OnClickListener {

	public final CWSpinner spinner;
	public final Dialog dialog;
	public final CWSpinner.OnPositionPickedListener callback;

	/**
	 * Construct a listener that knows the spinner, its dialog and a callback used to report cancel.
	 */
	public SpinnerCancelListener(final CWSpinner spinner, final Dialog dialog, final CWSpinner.OnPositionPickedListener callback) {
		this.spinner = spinner;
		this.dialog = dialog;
		this.callback = callback;
	}

	/**
	 * Order is helper, then dismiss, then callback, the same as for an item click.
	 */
	@Override
	public void onClick(final View v) {
		// Let the helper react to the picker closing.
		PrefsHelper.hideKeyboard(spinner.context);

		// Close the picker dialog and signal cancel to the spinner via callback (-1).
		dialog.dismiss();
		// -1 is the cancel signal that SpinnerSelectionListener treats as no selection.
		callback.onPositionPicked(-1);
	}
}
