/*
 * Maps radio buttons opt_1, opt_2 and opt_3 to chart modes 1, 2 and 3. It asks BarChartActivity to
 * change mode only when the checked mode differs from the current one, so re-checking the active
 * option does nothing.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.lib.valneria.R;

import valneria.viewcontroller.BarChartActivity;

public class BarChartModeListener implements RadioGroup.OnCheckedChangeListener
{
    public final BarChartActivity activity;

    public BarChartModeListener(BarChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other checked id, including -1 when the group is cleared, matches no case and leaves
        // the mode unchanged.
        switch (checkedId)
        {
            case R.id.opt_1:
                if (BarChartActivity.getMode(activity) != 1)
                {
                    BarChartActivity.changeMode(activity, 1);
                }
                break;
            case R.id.opt_2:
                if (BarChartActivity.getMode(activity) != 2)
                {
                    BarChartActivity.changeMode(activity, 2);
                }
                break;
            case R.id.opt_3:
                if (BarChartActivity.getMode(activity) != 3)
                {
                    BarChartActivity.changeMode(activity, 3);
                }
                break;
        }
    }
}
