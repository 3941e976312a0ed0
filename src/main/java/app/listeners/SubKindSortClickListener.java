/*
 * Toggles drag-to-sort on the sub-kind list. Each click flips sortMode between Normal and Edit and
 * relabels the sort button. When the list is a DragNDropListView, it also turns dragging on or off
 * to match.
 */
package app.listeners;

import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ESortMode;
import valneria.view.DragNDropListView;
import valneria.viewcontroller.SubKindActivity;

public class SubKindSortClickListener implements View.OnClickListener {
    public final SubKindActivity activity;

    public SubKindSortClickListener(SubKindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled)
            ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        switch (activity.sortMode) {
            case Normal:
                activity.sortMode = ESortMode.Edit;
                activity.sortButton.setText(activity.getString(R.string.btn_sort_done));
                // With this instanceof check, a plain list view still changes mode and label but
                // never gets dragging.
                if (activity.listView instanceof DragNDropListView)
                    ((DragNDropListView) activity.listView).setDragEnable(true);
                break;

            case Edit:
                activity.sortMode = ESortMode.Normal;
                activity.sortButton.setText(activity.getString(R.string.btn_sort));
                if (activity.listView instanceof DragNDropListView)
                    ((DragNDropListView) activity.listView).setDragEnable(false);
                break;
        }
        // The adapter is refreshed so the rows redraw for the new sort mode, including after an
        // unmatched mode.
        activity.adapter.notifyDataSetChanged();
    }
}
