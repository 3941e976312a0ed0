/*
 * Handles the record long-press menu from RecordLongClickListener, acting on the row stored by
 * getSelectedRow. Item 0 edits the record and refreshes home, item 1 shows its location, and item
 * 2 asks for confirmation through DeleteConfirmListener, which does the delete. Each item first
 * logs a chart event.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;

import app.analytics.EventTracker;
import app.date.DialogHelper;

public class MonthListMenuClickListener implements DialogInterface.OnClickListener {
    public final RecordLongClickListener parent;

    public MonthListMenuClickListener(RecordLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu is cancelled for every index before any action runs.
        dialog.cancel();
        if (which == 0) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆列表-長壓編輯資料");
            CalendarFragment calendar = this.parent.calendar;
            // The home refresh after editing needs the activity to be a HomeActivity, or the cast
            // throws.
            calendar.recordAdapter.editRecord(calendar.requireActivity(), CalendarFragment.getSelectedRow(this.parent.calendar));
            ((HomeActivity) this.parent.calendar.requireActivity()).refreshHome();
        }
        if (which == 1) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆列表-長壓查看地點");
            CalendarFragment calendar = this.parent.calendar;
            calendar.recordAdapter.showMap(calendar.requireActivity(), CalendarFragment.getSelectedRow(this.parent.calendar));
        }
        if (which == 2) {
            EventTracker.trackChartEvent(this.parent.calendar.requireActivity(), "月曆列表-長壓刪除");
            // Nothing is deleted here; the row is removed only if the confirm dialog reports yes.
            DialogHelper.showConfirmDialog(this.parent.calendar.requireActivity(), this.parent.calendar.getString(R.string.alert_title), this.parent.calendar.getString(R.string.title_delete_sure), new DeleteConfirmListener(this));
        }
    }
}
