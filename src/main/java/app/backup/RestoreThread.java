/*
 * Runs a restore off the UI thread. It reopens the live helper, checks external storage, and opens
 * the chosen backup through a transfer helper stored on DBMethod. It then saves a copy of the live
 * file, drops the live tables and imports seven tables in a fixed order. Both the storage-check
 * branches post one RestoreResultRunnable, whose error text is empty only on success and which
 * closes the wait dialog.
 */
package app.backup;

import android.os.Environment;

import valneria.helper.database.DBMethod;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.io.File;

/**
 * Replaces the live tables with those of a file under valneria/backup on external storage, off the
 * UI thread.
 */
public class RestoreThread extends Thread {
    public final RestoreClickListener owner;
    public final DialogHelper progressDialog;

    public RestoreThread(RestoreClickListener owner, DialogHelper progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The live helper is closed and rebuilt here, on this thread, before anything is read or
        // dropped.
        owner.database.dbHelper.closeDatabase();
        owner.database.dbHelper.close();
        owner.database.dbHelper = new ValneRiaDbHelper(owner.activity);
        StringBuffer sbErr = new StringBuffer();
        File sdCard = Environment.getExternalStorageDirectory();

        // When storage cannot be written, the backup file and the live tables are left untouched
        // and only the error text is reported.
        if (sdCard.canWrite()) {
            new File(Environment.getExternalStorageDirectory() + "/valneria/backup").mkdirs();
            String strNewFile = Environment.getExternalStorageDirectory() + "/valneria/backup/" + owner.fileName;
            int iNewVersion = DBMethod.readDbVersion(owner.activity, strNewFile);
            owner.database.dbTransfer = new BackupDbHelper(owner.activity, strNewFile, iNewVersion);
            // Live tables are dropped before any import; the live file is copied first and put
            // back if an import fails.
            File live = owner.activity.getDatabasePath(owner.database.dbHelper.getDatabaseName());
            File saved = new File(live.getPath() + ".old");
            // kept records whether the copy succeeded; a failed import can be undone only when it
            // is true.
            boolean kept = DBMethod.copyFile(live, saved);
            owner.database.dbHelper.dropTables(owner.database.dbHelper.openDatabase());
            try {
                // The comparison ignores case, so ".iDB" and ".idb" both take the strict branch
                // and any other extension takes the progress branch. Either way, tables are
                // imported in the same order the backup writes them.
                if (PrefsHelper.getExtension(owner.sourceName).equalsIgnoreCase(".iDB")) { //iDB
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "kind_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "kinds_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "in_kind_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "in_kinds_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "acc_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "item_table");
                    owner.database.dbTransfer.importTableStrict(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "rec_table");
                } else {//db
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "kind_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "kinds_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "in_kind_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "in_kinds_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "acc_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "item_table");
                    owner.database.dbTransfer.importTableWithProgress(owner.activity, owner.database.dbTransfer, owner.database.dbHelper, "rec_table");
                    // Only this branch runs updateRecordRates on the live helper, after all seven
                    // tables are in.
                    owner.database.dbTransfer.updateRecordRates(owner.database.dbHelper);
                }
            } catch (Exception e) {
                // The first failing table skips the rest. The live helper is then closed before
                // its file is overwritten by the saved copy.
                sbErr.append("資料庫還原失敗\n失敗原因：" + e.getMessage());
                owner.database.dbHelper.close();
                if (kept) DBMethod.copyFile(saved, live);
            }
            // The saved copy is deleted after success and failure alike.
            saved.delete();
            owner.database.dbTransfer.close();
            owner.database.dbTransfer.closeDatabase();
            owner.activity.runOnUiThread(new RestoreResultRunnable(this, sbErr));
        } else {
            // This message goes through the same result runnable, so the wait dialog is closed on
            // this path too.
            sbErr.append("資料庫還原失敗\n失敗原因：外部儲存空間無法寫入");
            owner.activity.runOnUiThread(new RestoreResultRunnable(this, sbErr));
        }
    }
}
