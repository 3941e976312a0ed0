/*
 * Keeps the picker's raw year, month and day on the record activity, then builds the display text
 * from them and shows it in the end-date view.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import valneria.viewcontroller.RecordActivity;

/**
 * Stores the date picked in RecordEndDatePickOpener as the record's end date.
 */
public class RecordEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final RecordEndDatePickOpener owner;

    public RecordEndDateSetListener(RecordEndDatePickOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month is stored as the picker gives it, counting from 0; only the display text adds 1,
        // so month 0 is shown through formatTwoDigits(1).
        this.owner.activity.endYear = year;
        this.owner.activity.endMonth = month;
        this.owner.activity.endDay = day;
        RecordActivity.setEndDateBuilder(
            this.owner.activity,
            new StringBuilder().append(year).append("/").append(RecordActivity.formatTwoDigits(this.owner.activity, month + 1)).append("/")
                .append(RecordActivity.formatTwoDigits(this.owner.activity, day))
        );
        // Reads back the builder that was just set, so setEndDateBuilder has to run first for the
        // view to show the new value.
        RecordActivity.getEndDateText(this.owner.activity).setText(RecordActivity.getEndDateBuilder(this.owner.activity));
    }
}
