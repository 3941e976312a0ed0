/*
 * Handles a pick in the calendar add menu. The dialog is cancelled first. Choices 0, 1 and 2 open
 * ExpenseManagerActivity in modeType 1, 2 and 3 with a prefilled exdate, and choice 3 opens
 * RecordActivity for a single day. Dates come from the CalendarFragment's start date split on "/",
 * which must yield at least three parts or the indexing throws. Every screen is started from the
 * fragment, so results for request codes 1001, 1002, 3001 and 2001 return to the fragment.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lib.valneria.main;

import app.analytics.EventTracker;

import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.RecordActivity;

import java.util.Calendar;

public class MonthAddOptionListener
        implements DialogInterface.OnClickListener {

    public final MonthAddButtonListener menuListener;

    public MonthAddOptionListener(MonthAddButtonListener listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A single-choice item click fires on every tap without closing the dialog, so cancelling
        // here closes it before the new screen opens.
        dialog.cancel();

        if (which == 0) {
            EventTracker.trackChartEvent(menuListener.calendarFragment.getHostActivity(), "月曆新增按鈕-新增支出");
            Intent intent = new Intent();
            intent.setClass(menuListener.calendarFragment.getHostActivity(), ExpenseManagerActivity.class);
            Calendar calendar = Calendar.getInstance();
            String dateStartArray[] = CalendarFragment.getStartDate(menuListener.calendarFragment).split("/");
            // Keeps the year and month of the displayed range but replaces the day part with
            // today's day of month.
            dateStartArray[2] = main.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            Bundle bundle = new Bundle();
            // Choice 0 sends kind "1001" with modeType 1; the branch for choice 1 sends "1002"
            // with modeType 2.
            bundle.putString("kind", "1001");
            // With selected index 0, exdate is the displayed year/month plus today's day, so a
            // start of Y/M/01 on the 17th gives Y/M/17. With any other index, getCurrentMonthCode
            // supplies the last part instead.
            if (CalendarFragment.getSelectedIndex(menuListener.calendarFragment) != 0)
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + CalendarFragment.getCurrentMonthCode(menuListener.calendarFragment));
            else
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
            bundle.putInt("modeType", 1);
            intent.putExtras(bundle);
            menuListener.calendarFragment.startActivityForResult(intent, 1001);
        }

        if (which == 1) {
            EventTracker.trackChartEvent(menuListener.calendarFragment.getHostActivity(), "月曆新增按鈕-新增收入");
            Intent intent = new Intent();
            intent.setClass(menuListener.calendarFragment.getHostActivity(), ExpenseManagerActivity.class);
            Calendar calendar = Calendar.getInstance();
            String dateStartArray[] = CalendarFragment.getStartDate(menuListener.calendarFragment).split("/");
            dateStartArray[2] = main.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            Bundle bundle = new Bundle();
            bundle.putString("kind", "1002");
            bundle.putInt("modeType", 2);
            if (CalendarFragment.getSelectedIndex(menuListener.calendarFragment) != 0)
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + CalendarFragment.getCurrentMonthCode(menuListener.calendarFragment));
            else
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
            intent.putExtras(bundle);
            menuListener.calendarFragment.startActivityForResult(intent, 1002);
        }

        if (which == 2) {
            EventTracker.trackChartEvent(menuListener.calendarFragment.getHostActivity(), "月曆新增按鈕-新增轉帳");
            Intent intent = new Intent();
            intent.setClass(menuListener.calendarFragment.getHostActivity(), ExpenseManagerActivity.class);
            Calendar calendar = Calendar.getInstance();
            String dateStartArray[] = CalendarFragment.getStartDate(menuListener.calendarFragment).split("/");
            dateStartArray[2] = main.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            // This choice sets no kind extra, only exdate and modeType 3.
            Bundle bundle = new Bundle();
            if (CalendarFragment.getSelectedIndex(menuListener.calendarFragment) != 0)
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + CalendarFragment.getCurrentMonthCode(menuListener.calendarFragment));
            else
                bundle.putString("exdate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
            bundle.putInt("modeType", 3);
            intent.putExtras(bundle);
            menuListener.calendarFragment.startActivityForResult(intent, 3001);
        }
        if (which == 3) {
            EventTracker.trackChartEvent(menuListener.calendarFragment.getHostActivity(), "月曆新增按鈕-查看明細");
            Intent intent = new Intent();
            intent.setClass(menuListener.calendarFragment.getHostActivity(), RecordActivity.class);
            Calendar calendar = Calendar.getInstance();
            // Read before the calendar.set call below, so it holds today's day rather than the
            // start date's day.
            int date = calendar.get(Calendar.DAY_OF_MONTH);

            String dateStartArray[] = CalendarFragment.getStartDate(menuListener.calendarFragment).split("/");
            calendar.set(
                    Integer.parseInt(dateStartArray[0]),
                    Integer.parseInt(dateStartArray[1]),
                    Integer.parseInt(dateStartArray[2]));


            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // Start and end get the same value, so RecordActivity covers a single day. That day is
            // the current month code when the selected index is not 0, and otherwise today within
            // the displayed year and month.
            if (CalendarFragment.getSelectedIndex(menuListener.calendarFragment) != 0) {
                bundle.putString("startDate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + CalendarFragment.getCurrentMonthCode(menuListener.calendarFragment));
                bundle.putString("endDate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + CalendarFragment.getCurrentMonthCode(menuListener.calendarFragment));
            } else {
                bundle.putString("startDate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + main.padTwoDigits(date));
                bundle.putString("endDate", dateStartArray[0] + "/" + dateStartArray[1] + "/" + main.padTwoDigits(date));
            }
            // Sent together with type 1 under the key "wedget"; the receiving screen must read
            // that exact key.
            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            menuListener.calendarFragment.startActivityForResult(intent, 2001);
        }
    }
}
