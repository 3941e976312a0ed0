/*
 * Updates DBMethod's end-date text whenever the attached DatePicker changes. The text is rebuilt
 * each time from the year, month and day, with slashes between them.
 */
package app.backup;

import android.widget.DatePicker;

import com.lib.valneria.main;

import valneria.helper.database.DBMethod;

public class EndDateSelectListener implements  DatePicker.OnDateChangedListener {
    public final DBMethod database;

    public EndDateSelectListener(DBMethod database) {
        this.database = database;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // One is added to monthOfYear because the picker counts months from 0; for example, 11
        // becomes 12.
        database.endDateText = new StringBuilder().append(year).append("/").append(main.padTwoDigits(monthOfYear + 1)).append("/").append(main.padTwoDigits(dayOfMonth));
    }
}
