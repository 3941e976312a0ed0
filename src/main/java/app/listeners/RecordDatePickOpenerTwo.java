package app.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import valneria.viewcontroller.RecordActivity;

/**
 * Opens the picker for the end date, preset to the start date.
 */
public class RecordDatePickOpenerTwo implements View.OnClickListener {
    public final RecordActivity activity;

    public RecordDatePickOpenerTwo(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the start fields, not the end fields. The chosen value goes to
        // RecordDateSetHandler, which writes the end date.
        DatePickerDialog dialog = new DatePickerDialog(
            this.activity,
            AlertDialog.THEME_HOLO_LIGHT,
            new RecordDateSetHandler(this),
            this.activity.startYear.intValue(),
            this.activity.startMonth.intValue(),
            this.activity.startDay.intValue()
        );
        dialog.show();
    }
}
