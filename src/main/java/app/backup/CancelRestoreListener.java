/*
 * A button listener for a dialog whose onClick is empty; it stores the DBMethod passed to its
 * constructor.
 */
package app.backup;

import android.content.DialogInterface;

import valneria.helper.database.DBMethod;

public class CancelRestoreListener implements DialogInterface.OnClickListener {
    public final DBMethod database;

    public CancelRestoreListener(DBMethod database) {
        this.database = database;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
