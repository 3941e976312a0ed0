/*
 * Switches the item screen in and out of sort mode on each button press. Besides flipping
 * activity.sortMode and the button label, it turns on drag-and-drop when the list is a
 * DragNDropListView and turns it off again on the way out. The adapter is then told to redraw.
 */
package app.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ESortMode;
import valneria.view.DragNDropListView;
import valneria.viewcontroller.ItemActivity;

public class ItemSortToggleListener implements View.OnClickListener {
    public final ItemActivity activity;

    public ItemSortToggleListener(ItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (main.vibrateEnabled) {
            Vibrator v2 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(main.vibrateDuration);
        }

        switch (activity.sortMode) {
            case Normal: {
                activity.sortMode = ESortMode.Edit;
                activity.mBtnSort.setText(activity.getString(R.string.btn_sort_done));

                // The instanceof check lets any other list type skip dragging instead of failing
                // the cast.
                if (activity.listView instanceof DragNDropListView) {
                    ((DragNDropListView) activity.listView).setDragEnable(true);
                }
            }
            break;
            case Edit: {
                activity.sortMode = ESortMode.Normal;
                activity.mBtnSort.setText(activity.getString(R.string.btn_sort));

                // Drag is turned off here so rows cannot be moved once sorting is done.
                if (activity.listView instanceof DragNDropListView) {
                    ((DragNDropListView) activity.listView).setDragEnable(false);
                }
            }
            break;
        }

        // Refresh runs after either branch so the rows match the new sort mode.
        activity.adapter.notifyDataSetChanged();
    }
}
