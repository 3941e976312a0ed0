/*
 * Toggles the item screen between normal and edit mode each time the edit button is pressed,
 * vibrating first when that is enabled. It flips activity.editMode, relabels mBtnEdit to match,
 * then calls notifyDataSetChanged so the adapter redraws its rows for the new mode.
 */
package app.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.viewcontroller.ItemActivity;

public class ItemEditToggleListener implements View.OnClickListener {

    public final ItemActivity activity;

    public ItemEditToggleListener(ItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Vibrates for main.vibrateDuration only when the global vibrate setting is on.
        if (main.vibrateEnabled) {
            Vibrator v2 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(main.vibrateDuration);
        }

        switch (activity.editMode) {
            case Normal: {
                activity.editMode = EEditMode.Edit;
                activity.mBtnEdit.setText(activity.getString(R.string.btn_edit_done));
            }
            break;
            case Edit: {
                activity.editMode = EEditMode.Normal;
                activity.mBtnEdit.setText(activity.getString(R.string.btn_edit));
            }
            break;
        }

        // Runs after either branch so the rows always reflect the mode just set.
        activity.adapter.notifyDataSetChanged();
    }
}
