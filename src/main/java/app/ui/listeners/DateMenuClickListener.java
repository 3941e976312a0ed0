/*
 * Handles the choice made in the long-press day menu that MonthListLongClickListener builds,
 * reading state through that parent's CalendarFragment. Items 0, 1 and 2 each log a chart event
 * and start ExpenseManagerActivity from the fragment for a result. They use modeType 1, 2 or 3 and
 * request codes 1001, 1002 or 3001. The date extra is rebuilt from the fragment's start date,
 * split on "/".
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import valneria.viewcontroller.ExpenseManagerActivity;

import app.analytics.EventTracker;

import java.util.Calendar;

public class DateMenuClickListener implements DialogInterface.OnClickListener {
    public final MonthListLongClickListener parent;

    public DateMenuClickListener(MonthListLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first for every index, so any value of which other than 0, 1 or
        // 2 just closes the menu.
        dialog.cancel();
        if (which == 0) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆-長壓日期選擇新增支出");
            Intent activityNav = new Intent();
            activityNav.setClass(this.parent.calendar.requireActivity(), ExpenseManagerActivity.class);
            Calendar cal = Calendar.getInstance();
            // getStartDate must give at least three "/"-separated numeric parts, or the indexing
            // or parseInt below throws.
            String[] dateCode = CalendarFragment.getStartDate(this.parent.calendar).split("/");
            cal.set(Integer.parseInt(dateCode[0]), Integer.parseInt(dateCode[1]), Integer.parseInt(dateCode[2]));
            Bundle data = new Bundle();
            data.putString("kind", "1001");
            // exdate keeps the year and month of the start date and takes its last part from
            // getCurrentMonthCode; for example, a start date Y/M/D gives Y/M/ followed by that
            // code.
            data.putString("exdate", dateCode[0] + "/" + dateCode[1] + "/" + CalendarFragment.getCurrentMonthCode(this.parent.calendar));
            data.putInt("modeType", 1);
            activityNav.putExtras(data);
            this.parent.calendar.startActivityForResult(activityNav, 1001);
        }
        if (which == 1) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆-長壓日期選擇新增收入");
            Intent activityNav = new Intent();
            activityNav.setClass(this.parent.calendar.requireActivity(), ExpenseManagerActivity.class);
            Calendar cal = Calendar.getInstance();
            String[] dateCode = CalendarFragment.getStartDate(this.parent.calendar).split("/");
            cal.set(Integer.parseInt(dateCode[0]), Integer.parseInt(dateCode[1]), Integer.parseInt(dateCode[2]));
            Bundle data = new Bundle();
            data.putString("kind", "1002");
            data.putString("exdate", dateCode[0] + "/" + dateCode[1] + "/" + CalendarFragment.getCurrentMonthCode(this.parent.calendar));
            data.putInt("modeType", 2);
            activityNav.putExtras(data);
            this.parent.calendar.startActivityForResult(activityNav, 1002);
        }
        if (which == 2) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆-長壓日期選擇新增轉帳");
            Intent activityNav = new Intent();
            activityNav.setClass(this.parent.calendar.requireActivity(), ExpenseManagerActivity.class);
            Calendar cal = Calendar.getInstance();
            String[] dateCode = CalendarFragment.getStartDate(this.parent.calendar).split("/");
            cal.set(Integer.parseInt(dateCode[0]), Integer.parseInt(dateCode[1]), Integer.parseInt(dateCode[2]));
            Bundle data = new Bundle();
            // For a transfer, the last part depends on the selected grid index. Index 0 keeps the
            // start date's own third part; any other index uses getCurrentMonthCode, as the other
            // two items do.
            if (CalendarFragment.getSelectedIndex(this.parent.calendar) != 0) {
                data.putString("exdate", dateCode[0] + "/" + dateCode[1] + "/" + CalendarFragment.getCurrentMonthCode(this.parent.calendar));
            } else {
                data.putString("exdate", dateCode[0] + "/" + dateCode[1] + "/" + dateCode[2]);
            }
            data.putInt("modeType", 3);
            activityNav.putExtras(data);
            // Transfers get their own request code, 3001, distinct from 1001 and 1002 for the
            // first two items.
            this.parent.calendar.startActivityForResult(activityNav, 3001);
        }
    }
}
