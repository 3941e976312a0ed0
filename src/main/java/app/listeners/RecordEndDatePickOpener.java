package app.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import valneria.viewcontroller.RecordActivity;

/**
 * Opens the picker for the end date, preset to the start date.
 */
public class RecordEndDatePickOpener implements View.OnClickListener {
    public final RecordActivity activity;

    public RecordEndDatePickOpener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the start fields, not the end fields. The chosen value goes to
        // RecordEndDateSetListener, which writes the end date.
        DatePickerDialog dialog = new DatePickerDialog(
            this.activity,
            AlertDialog.THEME_HOLO_LIGHT,
            new RecordEndDateSetListener(this),
            this.activity.startYear.intValue(),
            this.activity.startMonth.intValue(),
            this.activity.startDay.intValue()
        );
        dialog.show();
    }
}
