/*
 * Handles the pick in the bar chart's add menu by opening ExpenseManagerActivity for a result,
 * seeded with the chart's start date. Position 0 sends kind 1001, modeType 1 and request code
 * 1001. Position 1 sends kind 1002, modeType 2 and request code 1002. Position 2 sends no kind,
 * modeType 3 and request code 3001. The dialog and the launching activity both come from the
 * owning BarChartMenuClickListener.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.ExpenseManagerActivity;

import app.analytics.EventTracker;

import java.util.Calendar;

public class BarChartAddChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The menu listener that built this dialog; its activity is used for event tracking, for
     * reading the start date and for starting the entry screen.
     */
    public final BarChartMenuClickListener owner;

    public BarChartAddChoiceListener(BarChartMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is cancelled before any branch runs, so it closes for every position,
        // including one that no branch handles.
        dialogInterface.cancel();

        if (which == 0) {
            EventTracker.trackChartEvent(this.owner.activity, "長條圖-新增支出");
            Intent localIntent = new Intent();
            localIntent.setClass(this.owner.activity, ExpenseManagerActivity.class);
            Calendar localCalendar = Calendar.getInstance();
            String startDate = BarChartActivity.getStartDate(this.owner.activity);
            // getStartDate has to return at least three slash-separated numeric parts: fewer parts
            // throw ArrayIndexOutOfBoundsException below, and non-numeric parts throw
            // NumberFormatException at the parse.
            String[] dateParts = startDate.split("/");
            localCalendar.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]));
            Bundle localBundle1 = new Bundle();
            localBundle1.putString("kind", "1001");
            // Only the first three parts are rejoined, so their original text, such as leading
            // zeros, is kept and anything after a third slash is dropped: "a/b/c/d" becomes
            // "a/b/c".
            localBundle1.putString("exdate", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            localBundle1.putInt("modeType", 1);
            localIntent.putExtras(localBundle1);
            // Each branch uses its own request code (1001, 1002, 3001), so the returning result
            // can be matched to the kind of entry that was started.
            this.owner.activity.startActivityForResult(localIntent, 1001);
        }

        if (which == 1) {
            EventTracker.trackChartEvent(this.owner.activity, "長條圖-新增收入");
            Intent localIntent = new Intent();
            localIntent.setClass(this.owner.activity, ExpenseManagerActivity.class);
            Calendar localCalendar = Calendar.getInstance();
            String startDate = BarChartActivity.getStartDate(this.owner.activity);
            String[] dateParts = startDate.split("/");
            localCalendar.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]));
            Bundle localBundle2 = new Bundle();
            localBundle2.putString("kind", "1002");
            localBundle2.putString("exdate", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            localBundle2.putInt("modeType", 2);
            localIntent.putExtras(localBundle2);
            this.owner.activity.startActivityForResult(localIntent, 1002);
        }

        if (which == 2) {
            EventTracker.trackChartEvent(this.owner.activity, "長條圖-新增轉帳");
            Intent localIntent = new Intent();
            localIntent.setClass(this.owner.activity, ExpenseManagerActivity.class);
            Calendar localCalendar = Calendar.getInstance();
            String startDate = BarChartActivity.getStartDate(this.owner.activity);
            String[] dateParts = startDate.split("/");
            localCalendar.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]));
            Bundle localBundle3 = new Bundle();
            // Unlike the other two branches, no kind extra is put here; only the date and modeType
            // 3 are sent.
            localBundle3.putString("exdate", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            localBundle3.putInt("modeType", 3);
            localIntent.putExtras(localBundle3);
            this.owner.activity.startActivityForResult(localIntent, 3001);
        }
    }
}
