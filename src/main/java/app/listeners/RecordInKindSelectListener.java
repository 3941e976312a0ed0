/*
 * Reacts to a selection in a record screen spinner by making that spinner visible. When the
 * in-kind spinner is off its first item, it moves the kind spinner back to item 0.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.RecordActivity;

public class RecordInKindSelectListener implements AdapterView.OnItemSelectedListener {
    public final RecordActivity activity;

    public RecordInKindSelectListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        adapterView.setVisibility(View.VISIBLE);
        // The check reads the in-kind spinner directly rather than the position passed in.
        if (RecordActivity.getInKindSpinner(this.activity).getSelectedItemPosition() != 0) {
            RecordActivity.getKindSpinner(this.activity).setSelection(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
