/*
 * Gives a long press on a sub-kind row the same effect as a tap, but without vibration. It records
 * the row and opens the action dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.SubKindActivity;

public class SubKindItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final SubKindActivity activity;

    public SubKindItemLongClickListener(SubKindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectedPosition = position;
        activity.showActionDialog();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
