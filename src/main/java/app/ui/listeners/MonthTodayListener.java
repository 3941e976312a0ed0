/*
 * Returns the calendar to the current period. After logging and vibrating, it sets the month
 * offset to 0, recomputes the start and end dates for that offset, and reloads the month grid for
 * the start date's year and month.
 */
package app.ui.listeners;

import android.view.View;

import com.lib.valneria.main;

import app.analytics.EventTracker;
import app.date.DateUtils;

public class MonthTodayListener
        implements View.OnClickListener {
    public final CalendarFragment calendarFragment;

    public MonthTodayListener(CalendarFragment fragment) {
        calendarFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackChartEvent(calendarFragment.getHostActivity(), "月曆-跳回原本日期");
        main.vibrate2(calendarFragment.getHostActivity());

        CalendarFragment.setAddCount(calendarFragment, 0);
        CalendarFragment.setStartDate(calendarFragment, DateUtils.getBillingRangeWithOffset2(calendarFragment.getHostActivity(), 2, CalendarFragment.getAddCount(calendarFragment)));
        CalendarFragment.setEndDate(calendarFragment, DateUtils.getBillingRangeWithOffset2(calendarFragment.getHostActivity(), 3, CalendarFragment.getAddCount(calendarFragment)));
        // The first two parts of the split start date become the year and month passed to
        // reloadMonthOf, so the string needs at least two "/"-separated parts.
        String[] dateParts = CalendarFragment.getStartDate(calendarFragment).split("/");

        CalendarFragment.reloadMonthOf(calendarFragment, dateParts[0], dateParts[1]);
    }
}
