/*
 * Opens a holo light date picker on click, prefilled with the activity's start year, month and
 * day, and hands the picked date to RecordStartDateSetListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import valneria.viewcontroller.RecordActivity;

public class RecordStartDatePickOpener implements View.OnClickListener {
    public final RecordActivity activity;

    public RecordStartDatePickOpener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The start fields are unboxed with intValue, so each must be non-null, and startMonth
        // must count from 0 as DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(
            this.activity,
            AlertDialog.THEME_HOLO_LIGHT,
            new RecordStartDateSetListener(this),
            this.activity.startYear.intValue(),
            this.activity.startMonth.intValue(),
            this.activity.startDay.intValue()
        );
        dialog.show();
    }
}
