/*
 * Dialog click listener with an empty handler, so pressing its button triggers no code here; it
 * keeps the given DBMethod.
 */
package app.backup;

import android.content.DialogInterface;

import valneria.helper.database.DBMethod;

public class CancelExportListener implements DialogInterface.OnClickListener {
    public final DBMethod database;

    public CancelExportListener(DBMethod database) {
        this.database = database;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
