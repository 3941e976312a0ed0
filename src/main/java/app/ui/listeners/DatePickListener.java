/*
 * Receives the date chosen in a DatePickerDialog and hands it to the owning ExpenseInputFragment
 * as year/month/day text, together with the EditText the listener was created for.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.lib.valneria.main;

public class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final EditText dateText;
    public final ExpenseInputFragment fragment;

    public DatePickListener(ExpenseInputFragment fragment, EditText dateText) {
        this.fragment = fragment;
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so 1 is added before padding; showDatePicker subtracts
        // 1 again when it parses this text back.
        this.fragment.setDateText(this.dateText, new StringBuilder().append(year).append("/").append(main.padTwoDigits(month + 1)).append("/").append(main.padTwoDigits(day)));
    }
}
