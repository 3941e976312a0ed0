package app.ui.listeners;

import com.lib.valneria.HomeActivity;

import app.date.DialogHelper;

/**
 * Acts only on a confirmed delete, removing the row kept in getSelectedRow; the refresh needs the activity
 * to be a HomeActivity.
 */
public class DeleteConfirmListener implements DialogHelper.ConfirmCallback {
    public final MonthListMenuClickListener parent;

    public DeleteConfirmListener(MonthListMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean sure) {
        if (sure) {
            CalendarFragment calendar = this.parent.parent.calendar;
            calendar.recordAdapter.deleteRecord(calendar.requireActivity(), CalendarFragment.getSelectedRow(this.parent.parent.calendar));
            ((HomeActivity) this.parent.parent.calendar.requireActivity()).refreshHome();
        }
    }
}
