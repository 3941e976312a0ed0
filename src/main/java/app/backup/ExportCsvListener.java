/*
 * On click, exports records between the shared start and end date texts to a CSV file. The file
 * name is built from the database name, "_CSV_" and a timestamp.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import valneria.helper.database.DBMethod;

import app.date.DateUtils;

public class ExportCsvListener implements DialogInterface.OnClickListener {
    public final DBMethod database;
    public final Activity activity;

    public ExportCsvListener(DBMethod database, Activity activity) {
        this.database = database;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle extra = new Bundle();
        extra.putString("startDate", database.startDateText.toString());
        extra.putString("endDate", database.endDateText.toString());
        // getCurrentDateString(2) supplies the timestamp in the file name. Both date texts must
        // already be set, because toString is called on them.
        String timestamp = DateUtils.getCurrentDateString(2);
        database.exportCsv(activity, ValneRiaDbHelper.databaseName + "_CSV_" + timestamp + ".csv", database.startDateText.toString(),
                database.endDateText.toString());
    }
}
