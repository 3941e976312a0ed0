/*
 * Starts a backup from a dialog click: it shows a wait dialog, swaps the live database helper for
 * a fresh one, and hands itself and the dialog to a background thread that writes the backup file.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.database.DBMethod;

import app.date.DialogHelper;

public class BackupClickListener implements DialogInterface.OnClickListener {
    public final DBMethod database;
    public final Activity activity;
    public final String fileName;

    public BackupClickListener(DBMethod database, Activity activity, String fileName) {
        this.database = database;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final DialogHelper progressDialog = new DialogHelper();
        progressDialog.showLoadingDialog(activity, activity.getString(R.string.msg_wait_dealing));
        // The live helper is closed and replaced before the thread starts, so the thread reads
        // through a newly opened helper.
        database.dbHelper.closeDatabase();
        database.dbHelper.close();
        database.dbHelper = new ValneRiaDbHelper(activity);
        try {
            BackupThread backupThread = new BackupThread(this, progressDialog);
            backupThread.start();
        } catch (Exception e) {
            progressDialog.dismissDialog();
            main.showToastDuration(activity, activity.getResources().getString(R.string.main_writeerr), false);
        }
    }
}
