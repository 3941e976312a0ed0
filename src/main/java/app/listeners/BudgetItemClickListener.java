/*
 * Opens the budget screen's menu for a tapped row. After an optional vibration it stores the row's
 * position in the activity's selected field and then shows the menu dialog.
 */
package app.listeners;

import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.BudgetActivity;

public class BudgetItemClickListener implements AdapterView.OnItemClickListener {
    public final BudgetActivity activity;

    public BudgetItemClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (main.vibrateEnabled) {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }

        this.activity.selected = Integer.valueOf(position);
        this.activity.showMenuDialog();
    }
}
