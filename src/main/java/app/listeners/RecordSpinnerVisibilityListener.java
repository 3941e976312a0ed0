/*
 * Makes a record screen spinner visible whenever one of its items is selected.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.RecordActivity;

public class RecordSpinnerVisibilityListener implements AdapterView.OnItemSelectedListener {
    public final RecordActivity activity;

    public RecordSpinnerVisibilityListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Acts on the spinner passed in, so one instance can serve several spinners;
        // onNothingSelected leaves the visibility as it is.
        adapterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
