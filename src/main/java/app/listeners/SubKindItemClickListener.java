/*
 * On a tap of a sub-kind row, vibrates if enabled, records the row as the selected position and
 * opens the action dialog.
 */
package app.listeners;

import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.SubKindActivity;

public class SubKindItemClickListener implements AdapterView.OnItemClickListener {

    public final SubKindActivity activity;

    public SubKindItemClickListener(SubKindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (main.vibrateEnabled)
            ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        // Stored before the dialog opens, because the delete and rename handlers read
        // selectedPosition to find the row.
        activity.selectedPosition = position;
        activity.showActionDialog();
    }
}
