/*
 * Handles a pick in the pie chart's add dialog by closing the dialog and opening
 * ExpenseManagerActivity for a new entry dated at the chart's start date. Indexes 0, 1 and 2 each
 * log a chart event and then send exdate plus a modeType of 1, 2 or 3. The first two also send a
 * kind code; the third sends none. Every branch uses request code 1001, so the chart activity's
 * result handler receives all three the same way.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.PieChartActivity;

import app.analytics.EventTracker;

import java.util.Calendar;

public class PieChartAddTypeListener implements DialogInterface.OnClickListener {
    public final PieChartAddMenuListener owner;

    public PieChartAddTypeListener(PieChartAddMenuListener host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (id == 0) {

            EventTracker.trackChartEvent(owner.activity, "圓餅圖-新增支出");

            Intent intent = new Intent();
            intent.setClass(owner.activity, ExpenseManagerActivity.class);

            Calendar c = Calendar.getInstance();
            // startDate is split on slashes and must yield at least three numeric parts; otherwise
            // the indexing or Integer.parseInt throws before any activity starts.
            String[] spData = owner.activity.startDate.split("/");
            int year = Integer.parseInt(spData[0]);
            int month = Integer.parseInt(spData[1]);
            int day = Integer.parseInt(spData[2]);
            c.set(year, month, day);

            //執行新的activity, 並取得回傳值
            Bundle bundle = new Bundle();
            bundle.putString("kind", "1001");
            // exdate is rebuilt from the split strings rather than the parsed ints, so any leading
            // zeros survive, and it equals startDate whenever startDate has exactly three parts.
            bundle.putString("exdate", spData[0] + "/" + spData[1] + "/" + spData[2]);
            bundle.putInt("modeType", 1);
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 1001);
        } else if (id == 1) {

            EventTracker.trackChartEvent(owner.activity, "圓餅圖-新增收入");

            Intent intent = new Intent();
            intent.setClass(owner.activity, ExpenseManagerActivity.class);

            Calendar c = Calendar.getInstance();
            String[] spData = owner.activity.startDate.split("/");
            int year = Integer.parseInt(spData[0]);
            int month = Integer.parseInt(spData[1]);
            int day = Integer.parseInt(spData[2]);
            c.set(year, month, day);

            //執行新的activity, 並取得回傳值
            Bundle bundle = new Bundle();
            // Differs from the expense branch only in this kind code, modeType 2 and the tracked
            // event name.
            bundle.putString("kind", "1002");
            bundle.putString("exdate", spData[0] + "/" + spData[1] + "/" + spData[2]);
            bundle.putInt("modeType", 2);
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 1001);
        } else if (id == 2) {

            EventTracker.trackChartEvent(owner.activity, "圓餅圖-新增轉帳");

            Intent intent = new Intent();
            intent.setClass(owner.activity, ExpenseManagerActivity.class);

            Calendar c = Calendar.getInstance();
            String[] spData = owner.activity.startDate.split("/");
            int year = Integer.parseInt(spData[0]);
            int month = Integer.parseInt(spData[1]);
            int day = Integer.parseInt(spData[2]);
            c.set(year, month, day);

            //執行新的activity, 並取得回傳值
            Bundle bundle = new Bundle();
            bundle.putString("exdate", spData[0] + "/" + spData[1] + "/" + spData[2]);
            // The transfer branch puts no kind, so the expense screen receives only the date and
            // modeType 3.
            bundle.putInt("modeType", 3);
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 1001);
        }
    }
}
