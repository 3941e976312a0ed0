/*
 * Handles a tap on a calendar grid cell. It selects that day and rebuilds the month grid adapter
 * with the month's totals and the day marked. It then reloads the record list for the new query
 * and updates the header. The fragment's selected index, current date and query arguments are
 * shared state that the menu listeners read later.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import app.adapter.CalendarAdapter;

import java.util.List;

public class MonthListItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarFragment calendar;

    public MonthListItemClickListener(CalendarFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> dayList = this.calendar.calendarAdapter.getDayTexts();
        // The index is stored before the blank check, so tapping a blank cell still changes the
        // selected index but nothing else.
        CalendarFragment.setSelectedIndex(this.calendar, position);
        if (!dayList.get(CalendarFragment.getSelectedIndex(this.calendar)).toString().equalsIgnoreCase("")) {
            main.vibrate2(this.calendar.requireActivity());
            // Year and month come from the start date and the day from the tapped cell's text; for
            // example, start date Y/M/D and cell text 15 give Y/M/15.
            String[] dateCode = CalendarFragment.getStartDate(this.calendar).split("/");
            Bundle queryArgs = new Bundle();
            // Start and end dates are copied from the current query arguments, so the record range
            // is kept and only curDate changes.
            queryArgs.putString("startDate", CalendarFragment.getQueryArgs(this.calendar).getString("startDate"));
            queryArgs.putString("endDate", CalendarFragment.getQueryArgs(this.calendar).getString("endDate"));
            queryArgs.putString("curDate", dateCode[0] + "/" + dateCode[1] + "/" + dayList.get(CalendarFragment.getSelectedIndex(this.calendar)));
            CalendarFragment.setCurDate(this.calendar, dateCode[0] + "/" + dateCode[1] + "/" + dayList.get(CalendarFragment.getSelectedIndex(this.calendar)));
            CalendarFragment.setQueryArgs(this.calendar, queryArgs);
            // A new adapter replaces the old one and is loaded with that year and month's totals
            // before it is set on the grid.
            this.calendar.calendarAdapter = new CalendarAdapter(this.calendar.requireActivity(), this.calendar.calendarGrid, Integer.parseInt(dateCode[0]), Integer.parseInt(dateCode[1]));
            this.calendar.calendarAdapter.loadMonthTotals(this.calendar.requireActivity(), Integer.parseInt(dateCode[0]), Integer.parseInt(dateCode[1]));
            this.calendar.calendarAdapter.setSelectedDate(CalendarFragment.getCurDate(this.calendar));
            this.calendar.calendarGrid.setAdapter(this.calendar.calendarAdapter);
            // Records are loaded with the same queryArgs just stored on the fragment, then the
            // list is told to redraw.
            this.calendar.recordAdapter.loadRecords(this.calendar.requireActivity(), queryArgs);
            this.calendar.recordAdapter.notifyDataSetChanged();
            CalendarFragment.updateHeaderOf(this.calendar, CalendarFragment.getCurDate(this.calendar));
        }
    }
}
