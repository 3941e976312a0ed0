package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

import valneria.viewcontroller.PieChartActivity;
import valneria.viewcontroller.RecordActivity;

/**
 * 於圓餅圖明細清單中，點選項目後所執行的動作
 */
public class PieChartItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Opens the next level for the tapped pie slice.
     */
    public final PieChartActivity activity;

    public PieChartItemClickListener(PieChartActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrefsHelper.performClickFeedback(activity);

        // The tapped position indexes kindIds, kindPics and kindNames. These lists must stay
        // parallel and in the adapter's order, or the wrong kind opens or the lookup throws.
        PieChartActivity.setSelectedId(activity, position);

        // A kind of "-1" marks the top level. The tap opens another pie chart filtered to the
        // chosen kind, keeping the same dates and offset.
        if (PieChartActivity.getKind(activity).equalsIgnoreCase("-1")) { //往下一層

            EventTracker.trackChartEvent(activity, "圓餅圖-前往分類");

            Intent intent = new Intent();
            intent.setClass(activity, PieChartActivity.class);//執行新的activity
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("piemode", PieChartActivity.getPieMode(activity).getValue());
            bundle.putInt("mode", PieChartActivity.getMode(activity));//圖表樣式
            // Unboxing a null entry here would throw.
            bundle.putString("kind", Integer.toString(((Integer)PieChartActivity.getKindIds(activity).get(PieChartActivity.getSelectedId(activity)))));
            bundle.putString("kindpic", PieChartActivity.getKindPics(activity).get(PieChartActivity.getSelectedId(activity)));
            bundle.putString("kindtxt", PieChartActivity.getKindNames(activity).get(PieChartActivity.getSelectedId(activity)));
            bundle.putString("startDate", PieChartActivity.getStartDate(activity));//開始查詢時間
            bundle.putString("endDate", PieChartActivity.getEndDate(activity));//結束查詢時間
            bundle.putInt("addRange", PieChartActivity.getAddRange(activity));//修正值

            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            //執行新的activity, 並取得回傳值
            activity.startActivityForResult(intent, 1004);
        } else { //發生交易明細
            EventTracker.trackChartEvent(activity, "圓餅圖-前往明細");
            PieChartActivity.setSelectedId(activity, position);
            Intent intent = new Intent();
            intent.setClass(activity, RecordActivity.class);//執行新的activity
            Bundle bundle = new Bundle();
            // Chart mode 1 is sent as type 2, and every other mode as type 1.
            if (PieChartActivity.getMode(activity) == 1) {
                bundle.putInt("type", 2);
            } else {
                bundle.putInt("type", 1);
            }
            bundle.putString("kinds", Integer.toString(((Integer)PieChartActivity.getKindIds(activity).get(PieChartActivity.getSelectedId(activity)))));
            bundle.putString("startDate", PieChartActivity.getStartDate(activity));//開始查詢時間
            bundle.putString("endDate", PieChartActivity.getEndDate(activity));//結束查詢時間
            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            //執行新的activity, 並取得回傳值
            activity.startActivityForResult(intent, 2001);
        }
    }
}
