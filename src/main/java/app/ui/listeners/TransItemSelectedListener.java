/*
 * Holds a TransFragment but does not react to selection events, so attaching it adds a selection
 * listener with no side effects.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.fragment.TransFragment;

public class TransItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TransFragment fragment;
    
    public TransItemSelectedListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Empty implementation
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty implementation
    }
}
