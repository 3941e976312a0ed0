/*
 * Steps the calendar one month back or forward. A tap on the last-month or next-month button
 * changes the CalendarFragment's month offset by one. The start and end dates are then recomputed
 * from that offset, curDate is reset from the fragment's initial arguments, and the month grid
 * reloads for the new start date's year and month.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.lib.valneria.main;

import app.analytics.EventTracker;
import app.date.DateUtils;

public class MonthDateStepListener
        implements View.OnClickListener {
    public final CalendarFragment calendarFragment;

    public MonthDateStepListener(CalendarFragment fragment) {
        calendarFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        main.vibrate2(calendarFragment.getHostActivity());

        // Views are compared by identity. A tap from any other view leaves the offset unchanged
        // but still recomputes the range and reloads.
        if (view == CalendarFragment.getLastMonthButton(calendarFragment)) {
            EventTracker.trackChartEvent(calendarFragment.getHostActivity(), "月曆左右日期按鈕-上一個月");
            CalendarFragment.setAddCount(calendarFragment, CalendarFragment.getAddCount(calendarFragment) - 1);
        } else if (view == CalendarFragment.getNextMonthButton(calendarFragment)) {
            EventTracker.trackChartEvent(calendarFragment.getHostActivity(), "月曆左右日期按鈕-下一個月");
            CalendarFragment.setAddCount(calendarFragment, CalendarFragment.getAddCount(calendarFragment) + 1);
        }

        // Runs after the offset change, so the range is computed from the new offset.
        CalendarFragment.setStartDate(calendarFragment, DateUtils.getBillingRangeWithOffset2(calendarFragment.getHostActivity(), 2, CalendarFragment.getAddCount(calendarFragment)));
        CalendarFragment.setEndDate(calendarFragment, DateUtils.getBillingRangeWithOffset2(calendarFragment.getHostActivity(), 3, CalendarFragment.getAddCount(calendarFragment)));
        Bundle bundle = CalendarFragment.getInitialArgs(calendarFragment);
        CalendarFragment.setCurDate(calendarFragment, bundle.getString("curDate"));
        // The start date must split on "/" into at least year and month parts for the reload
        // below.
        String[] dateParts = CalendarFragment.getStartDate(calendarFragment).split("/");

        CalendarFragment.reloadMonthOf(calendarFragment, dateParts[0], dateParts[1]);
    }
}
