/*
 * Decides on the UI thread how to report a finished backup: a plain message dialog, or an alert
 * whose OK button leads to a restore warning.
 */
package app.backup;

import android.app.AlertDialog;
import android.os.Bundle;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.util.ArrayList;

public class BackupResultChecker implements Runnable {
    public final DbBackupTask context;
    public final ArrayList bundles;
    public final StringBuffer message;

    public BackupResultChecker(DbBackupTask context, ArrayList bundles, StringBuffer message) {
        this.context = context;
        this.bundles = bundles;
        this.message = message;
    }

    @Override
    public void run() {
        boolean needAlert = false;
        // With one bundle or none, the loop is skipped and the plain message is shown. The alert
        // needs more than one bundle, plus one whose DBName matches database2 (ignoring case) with
        // a SourceCount of 0. Example: with two bundles where the second is named database2 and
        // has SourceCount 0, needAlert becomes true.
        if (bundles.size() > 1) {
            for (Object o : bundles) {
                Bundle bundle = (Bundle) o;
                String dbName = bundle.getString("DBName");
                if (!PrefsHelper.isBlank(dbName) && dbName.equalsIgnoreCase(context.activity.getString(R.string.database2))) {
                    if (bundle.getInt("SourceCount") == 0) {
                        needAlert = true;
                    }
                }
            }
        }

        if (needAlert) {
            // If the activity is no longer alive, this branch shows no dialog at all.
            if (DialogHelper.isActivityAlive(context.activity))
                new AlertDialog.Builder(context.activity).setTitle(context.activity.getString(R.string.dlg_auto_backup_msg)).
                        setMessage(message.toString()).setPositiveButton(R.string.dlg_ok, new ShowRestoreWarningListener(this)).create().show();
        } else {
            DialogHelper.showMessageDialog(context.activity, context.activity.getString(R.string.dlg_auto_backup_msg), message.toString());
        }
    }
}
