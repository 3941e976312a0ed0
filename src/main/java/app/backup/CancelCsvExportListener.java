/*
 * Listener for a dialog button whose click does nothing; the DBMethod passed in is only stored.
 */
package app.backup;

import android.content.DialogInterface;

import valneria.helper.database.DBMethod;

public class CancelCsvExportListener implements DialogInterface.OnClickListener {
    public final DBMethod database;

    public CancelCsvExportListener(DBMethod database) {
        this.database = database;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
