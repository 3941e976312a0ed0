/*
 * Opens the bar chart's add dialog on a click. After an optional vibration it lists three entries,
 * hands the choice to BarChartAddChoiceListener and hands the Cancel button to
 * BarChartCancelListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.BarChartActivity;

import java.util.ArrayList;
import java.util.List;

public class BarChartMenuClickListener implements View.OnClickListener {
    public final BarChartActivity activity;

    public BarChartMenuClickListener(BarChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled) {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }

        // The order of these three entries fixes positions 0, 1 and 2, which
        // BarChartAddChoiceListener maps to its three launch branches; reordering them changes
        // what each entry starts.
        List<String> items = new ArrayList<>();
        items.add(this.activity.getResources().getString(R.string.main_menua));
        items.add(this.activity.getResources().getString(R.string.main_menub));
        items.add(this.activity.getResources().getString(R.string.main_menuc));

        CharSequence[] itemsCardinal = items.toArray(new String[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Item 0 is shown as checked at first, and tapping any entry, including the checked one,
        // fires the choice listener at once.
        builder.setSingleChoiceItems(itemsCardinal, 0, new BarChartAddChoiceListener(this));
        builder.setTitle(this.activity.getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new BarChartCancelListener(this));
        builder.create().show();
    }
}
