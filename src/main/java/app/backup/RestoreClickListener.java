/*
 * Starts a restore from a dialog click: it shows a wait dialog and starts a RestoreThread with
 * itself and the dialog. fileName names the backup file, and the extension of sourceName picks the
 * import mode.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.database.DBMethod;

import app.date.DialogHelper;

public class RestoreClickListener implements DialogInterface.OnClickListener {
    public final DBMethod database;
    public final Activity activity;
    public final String fileName;
    public final String sourceName;

    public RestoreClickListener(DBMethod database, Activity activity, String fileName, String sourceName) {
        this.database = database;
        this.activity = activity;
        this.fileName = fileName;
        this.sourceName = sourceName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final DialogHelper progressDialog = new DialogHelper();
        progressDialog.showLoadingDialog(activity, activity.getString(R.string.msg_wait_dealing));
        // Unlike the backup click, the live helper is swapped inside the thread rather than here,
        // so this catch only covers failure to create or start the thread.
        try {
            RestoreThread restoreThread = new RestoreThread(this, progressDialog);
            restoreThread.start();
        } catch (Exception e) {
            progressDialog.dismissDialog();
            main.showToastDuration(activity, activity.getResources().getString(R.string.main_restoreerr), false);
        }
    }
}
