/*
 * Reloads the pie chart when the style radio selection changes, but only if the checked option
 * differs from activity.mode. opt_1 pairs with mode 0 and opt_2 with mode 1, so checking the style
 * already shown does nothing.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.lib.valneria.R;

import valneria.viewcontroller.PieChartActivity;

public class PieChartModeListener implements RadioGroup.OnCheckedChangeListener {
    public final PieChartActivity activity;

    public PieChartModeListener(PieChartActivity host) {
        this.activity = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.opt_1:
                if (activity.mode != 0) {
                    activity.reload();
                }
                break;
            case R.id.opt_2:
                if (activity.mode != 1) {
                    activity.reload();
                }
                break;
        }
    }
}
