/*
 * Handles a pick in the kind spinner: the spinner that fired is shown, and an entry past the first
 * clears the in-kind spinner to its first entry.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.RecordActivity;

/**
 * Mirror of RecordInKindSelectListener with the spinner roles swapped.
 */
public class RecordKindSelectListener implements AdapterView.OnItemSelectedListener {
    public final RecordActivity activity;

    public RecordKindSelectListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        adapterView.setVisibility(View.VISIBLE);
        // If getKindSpinner is off position 0, getKindInSpinner is reset to 0.
        if (RecordActivity.getKindSpinner(this.activity).getSelectedItemPosition() != 0) {
            // This may fire the in-kind listener, but at position 0 it resets nothing, so the pair
            // stops.
            RecordActivity.getInKindSpinner(this.activity).setSelection(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
