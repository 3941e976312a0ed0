/*
 * Receives the date picked for the start of the record range. It stores year, month and day on the
 * activity, formats them as year/month/day and shows that text in the start-date view.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import valneria.viewcontroller.RecordActivity;

public class RecordStartDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final RecordStartDatePickOpener opener;

    public RecordStartDateSetListener(RecordStartDatePickOpener opener)
    {
        this.opener = opener;
    }

    @Override
    public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
    {
        // The raw month from the picker is kept in startMonth unchanged; only the displayed text
        // adds one.
        this.opener.activity.startYear = paramInt1;
        this.opener.activity.startMonth = paramInt2;
        this.opener.activity.startDay = paramInt3;
        // The picker's month is zero-based, so January arrives as 0 and becomes 1 before
        // formatTwoDigits; the day is formatted as given.
        RecordActivity.setStartDateBuilder(this.opener.activity,
                new StringBuilder().append(paramInt1).append("/")
                        .append(RecordActivity.formatTwoDigits(this.opener.activity, paramInt2 + 1)).append("/")
                        .append(RecordActivity.formatTwoDigits(this.opener.activity, paramInt3)));
        RecordActivity.getStartDateText(this.opener.activity).setText(RecordActivity.getStartDateBuilder(this.opener.activity));
    }
}
