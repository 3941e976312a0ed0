package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.main;

import app.analytics.EventTracker;

/**
 * A tap opens the record for editing at once, with no menu; the home refresh needs the activity to be a
 * HomeActivity.
 */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarFragment calendar;

    public RecordItemClickListener(CalendarFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackChartEvent(this.calendar.requireActivity(), "月曆列表-點擊編輯記錄");
        // Set first, because editRecord reads the row back through getSelectedRow.
        CalendarFragment.setSelectedRow(this.calendar, position);
        main.vibrate2(this.calendar.requireActivity());
        this.calendar.recordAdapter.editRecord(this.calendar.requireActivity(), CalendarFragment.getSelectedRow(this.calendar));
        ((HomeActivity) this.calendar.requireActivity()).refreshHome();
    }
}
