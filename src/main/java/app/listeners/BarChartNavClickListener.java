/*
 * Handles the previous and next buttons of the bar chart. A click may vibrate, then shifts the
 * activity's add counter by one and finishes the current screen. It then starts a new
 * BarChartActivity with the same kind and mode, whose dates are the billing range one step before
 * or after the current start date. Finally it sets a slide animation that matches the direction.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.BarChartActivity;

import app.date.DateUtils;

public class BarChartNavClickListener implements View.OnClickListener
{
    public final BarChartActivity activity;

    public BarChartNavClickListener(BarChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (main.vibrateEnabled)
        {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(main.vibrateDuration);
        }
        // Buttons are matched by identity against the activity's own references; the counter goes
        // down for the last button and up for the next one.
        if (v == BarChartActivity.getLastButton(activity))
        {
            BarChartActivity.setAddValue(activity, BarChartActivity.getAddValue(activity) - 1);
        }
        if (v == BarChartActivity.getNextButton(activity))
        {
            BarChartActivity.setAddValue(activity, BarChartActivity.getAddValue(activity) + 1);
        }
        // This screen closes and a fresh copy opens for the neighbouring period instead of
        // redrawing in place.
        activity.setResult(Activity.RESULT_CANCELED, BarChartActivity.getCallIntent(activity));
        activity.finish();

        Intent newIntent = new Intent();
        newIntent.setClass(activity, BarChartActivity.class);
        Bundle newBundle = new Bundle();
        newBundle.putString("kind", BarChartActivity.getKind(activity));
        newBundle.putInt("mode", BarChartActivity.getMode(activity));
        // Any view that is not the last button, including the next button, takes the forward
        // branch with offset 1.
        if (v == BarChartActivity.getLastButton(activity))
        {
            // Both extras use the current start date and offset -1; selector 2 fills startDate and
            // selector 3 fills endDate.
            newBundle.putString("startDate", DateUtils.getBillingRangeForDate(activity, BarChartActivity.getStartDate(activity), Integer.valueOf(2), -1));
            newBundle.putString("endDate", DateUtils.getBillingRangeForDate(activity, BarChartActivity.getStartDate(activity), Integer.valueOf(3), -1));
        }
        else
        {
            newBundle.putString("startDate", DateUtils.getBillingRangeForDate(activity, BarChartActivity.getStartDate(activity), Integer.valueOf(2), 1));
            newBundle.putString("endDate", DateUtils.getBillingRangeForDate(activity, BarChartActivity.getStartDate(activity), Integer.valueOf(3), 1));
        }
        // The shifted counter travels in the extras so the new screen starts from it; setAddValue
        // above has already changed it on this activity.
        newBundle.putInt("add", BarChartActivity.getAddValue(activity));
        newIntent.putExtras(newBundle);
        activity.startActivityForResult(newIntent, 1004);

        // Build.VERSION.SDK is the API level as a string. Parsing it gates
        // overridePendingTransition, which needs level 5 or higher.
        int curApiVersion = Integer.valueOf(Build.VERSION.SDK);

        if (v == BarChartActivity.getLastButton(activity))
        {
            if (curApiVersion >= 5)
            {
                // Going back slides the new screen in from the left; going forward slides it in
                // from the right.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        else
        {
            if (curApiVersion >= 5)
            {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
}
