/*
 * Toggles the sub-kind list between normal and edit mode on a button click and updates the button
 * label to match. It vibrates first when vibration is enabled.
 */
package app.listeners;

import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.viewcontroller.SubKindActivity;

public class SubKindEditClickListener implements View.OnClickListener {
    public final SubKindActivity activity;

    public SubKindEditClickListener(SubKindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled)
            ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        // Edit flips to Normal and Normal flips to Edit. A value matching neither case leaves both
        // the mode and the label unchanged, though the adapter is still notified.
        switch (activity.editMode) {
            case Normal:
                activity.editMode = EEditMode.Edit;
                activity.editButton.setText(activity.getString(R.string.btn_edit_done));
                break;

            case Edit:
                activity.editMode = EEditMode.Normal;
                activity.editButton.setText(activity.getString(R.string.btn_edit));
                break;
        }
        // Notifying the adapter makes every row redraw for the new mode.
        activity.adapter.notifyDataSetChanged();
    }
}
