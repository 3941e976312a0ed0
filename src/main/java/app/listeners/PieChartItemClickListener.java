/*
 * Reacts to a tap on a row of the pie chart's breakdown list. When the chart's kind is "-1", the
 * tapped row is a top-level category, and the handler opens another PieChartActivity narrowed to
 * that category. Otherwise it opens RecordActivity listing that kind's transactions. Both paths
 * pass the same date range and are started for a result.
 */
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
    public final PieChartActivity activity;

    public PieChartItemClickListener(PieChartActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrefsHelper.vibrateIfEnabled(activity);

        // position indexes kind_id_list, kindpiclist and kindname_list directly, so those lists
        // must stay aligned with the adapter's row order.
        activity.selectedId = position;

        if (activity.kind.equalsIgnoreCase("-1")) { //往下一層

            EventTracker.trackChartEvent(activity, "圓餅圖-前往分類");

            Intent intent = new Intent();
            intent.setClass(activity, PieChartActivity.class);//執行新的activity
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("piemode", activity.pieMode.getValue());
            bundle.putInt("mode", activity.mode);//圖表樣式
            // The cast assumes kind_id_list holds Integer values; the id is passed on as a string
            // under kind.
            bundle.putString("kind", Integer.toString(((Integer)activity.kind_id_list.get(activity.selectedId))));
            bundle.putString("kindpic", activity.kindpiclist.get(activity.selectedId));
            bundle.putString("kindtxt", activity.kindname_list.get(activity.selectedId));
            bundle.putString("startDate", activity.startDate);//開始查詢時間
            bundle.putString("endDate", activity.endDate);//結束查詢時間
            // addRange is forwarded so the child chart starts from the same period offset as this
            // one.
            bundle.putInt("addRange", activity.addRange);//修正值

            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            //執行新的activity, 並取得回傳值
            activity.startActivityForResult(intent, 1004);
        } else { //發生交易明細
            EventTracker.trackChartEvent(activity, "圓餅圖-前往明細");
            activity.selectedId = position;
            Intent intent = new Intent();
            intent.setClass(activity, RecordActivity.class);//執行新的activity
            Bundle bundle = new Bundle();
            // Chart mode 1 maps to type 2, and every other mode maps to type 1.
            if (activity.mode == 1) {
                bundle.putInt("type", 2);
            } else {
                bundle.putInt("type", 1);
            }
            bundle.putString("kinds", Integer.toString(((Integer)activity.kind_id_list.get(activity.selectedId))));
            bundle.putString("startDate", activity.startDate);//開始查詢時間
            bundle.putString("endDate", activity.endDate);//結束查詢時間
            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            //執行新的activity, 並取得回傳值
            activity.startActivityForResult(intent, 2001);
        }
    }
}
