/*
 * Moves the pie chart one period back or forward by finishing the current screen and starting a
 * fresh PieChartActivity with a shifted range. addRange is a running offset from the current
 * period. It is adjusted first, then used to work out the start and end dates for either the
 * billing month or the year, depending on pieMode, and passed on so the next screen can shift
 * again.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lib.valneria.R;

import app.date.DateUtils;
import app.date.PrefsHelper;

import valneria.viewcontroller.PieChartActivity;

/**
 * 監聽圓餅圖上的按鍵 (lastmonth / nextmonth) 點擊
 */
public class PieChartRangeClickListener implements View.OnClickListener {

    public final PieChartActivity activity;

    public PieChartRangeClickListener(PieChartActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.vibrateIfEnabled(activity);

        if (v == activity.lastMonthButton) { //上切
            // A view other than the two buttons leaves addRange unchanged but still restarts the
            // screen.
            activity.addRange = activity.addRange - 1;
        } else if (v == activity.nextMonthButton) { // 下切
            activity.addRange = activity.addRange + 1;
        }

        // The cancelled result carries this activity's intent back to its caller before it closes.
        activity.setResult(Activity.RESULT_CANCELED, activity.intent);
        activity.finish(); //結束

        Intent intent = new Intent();
        intent.setClass(activity, PieChartActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("piemode", activity.pieMode.getValue());
        bundle.putInt("mode", activity.mode);//圖表樣式
        bundle.putString("kind", activity.kind);
        bundle.putString("kindtxt", activity.kindText);
        bundle.putString("kindpic", activity.kindPic);

        switch (activity.pieMode) {
            case Month: {
                // Argument 2 feeds startDate and 3 feeds endDate, and both use the same offset;
                // for example, one tap on lastMonthButton from offset 0 passes -1.
                bundle.putString("startDate", DateUtils.getBillingRangeWithOffset(activity, 2, activity.addRange));
                bundle.putString("endDate", DateUtils.getBillingRangeWithOffset(activity, 3, activity.addRange));
            }
            break;
            case Year: {
                bundle.putString("startDate", DateUtils.getYearRangeWithOffset(2, activity.addRange));
                bundle.putString("endDate", DateUtils.getYearRangeWithOffset(3, activity.addRange));
            }
            break;
        }

        bundle.putInt("addRange", activity.addRange);

        intent.putExtras(bundle);

        // 執行新的 activity, 並取得回傳值
        int currentapiVersion = Integer.valueOf(Build.VERSION.SDK);

        activity.startActivityForResult(intent, 1004);

        // Slide direction follows the button: back brings the new screen in from the left, forward
        // from the right.
        if (v == activity.lastMonthButton) { //上切
            if (currentapiVersion >= 5) {
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else { // 下切
            if (currentapiVersion >= 5) {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
}
