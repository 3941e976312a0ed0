package app.calculator;

import valneria.view.CWSpinner;

/**
 * Listener that notifies the hosting Spinner when a selection is made in the dialog.
 *
 */
public class SpinnerSelectionListener implements CWSpinner.OnPositionPickedListener {

	public final CWSpinner spinner;

	/**
	 * Construct with the target spinner whose adapter/views will be updated.
	 */
	public SpinnerSelectionListener(final CWSpinner spinner) {
		this.spinner = spinner;
	}

	/**
	 * Without an item-selected listener, neither the view nor the stored positions change.
	 */
	@Override
	public void onPositionPicked(int position) {
		// Ensure the hosting spinner's UI reflects the new selection.
		if (CWSpinner.getOnItemSelectedListener(spinner) != null) {
			// position == -1 is reported when the picker dialog is cancelled.
			if (position == -1) {
				// On cancel, the saved position takes the current selection, so the earlier choice
				// is kept.
				CWSpinner.setSavedPosition(spinner, CWSpinner.getSelectedPosition(spinner));

				// Notify the listener that nothing is selected (parent and view are null).
				CWSpinner.getOnItemSelectedListener(spinner).onItemSelected(null, null, -1, 0);
			} else {
				// Apply the icon & title of the chosen position from the spinner's adapter onto the spinner view.
				CWSpinner.setIconAndTitle(spinner, CWSpinner.getAdapter(spinner).getIconResource(position),
						CWSpinner.getAdapter(spinner).getTitle(position));

				// Record and broadcast selection so any registered AdapterView.OnItemSelectedListener is notified.
				CWSpinner.setSelectedPosition(spinner, position);
				// The position is stored before the listener runs, so the listener can read the
				// new value.
				CWSpinner.getOnItemSelectedListener(spinner).onItemSelected(null, null, position, 0);
			}
		}
	}
}
