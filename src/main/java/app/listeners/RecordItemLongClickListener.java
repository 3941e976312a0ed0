/*
 * Selects the long-pressed row and opens the record menu whatever the edit mode; returning true
 * consumes the press so the item click listener does not also fire.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import valneria.viewcontroller.RecordActivity;

public class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final RecordActivity activity;

    public RecordItemLongClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RecordActivity.setSelectedPosition(this.activity, position);
        RecordActivity.showRecordMenu(this.activity);
        return true;
    }
}
