/*
 * Runs the backup work off the UI thread. It checks that external storage is writable and opens
 * the target file through a transfer helper stored on the shared DBMethod. It then copies seven
 * tables from the live helper into that file and posts the outcome back to the UI thread. Every
 * run ends by posting the wait-dialog dismissal after the result or error runnable.
 */
package app.backup;

import android.os.Environment;

import valneria.helper.database.DBMethod;

import app.date.DialogHelper;

import java.io.File;

/**
 * Copies the live tables into a file under valneria/backup on external storage, off the UI thread.
 */
public class BackupThread extends Thread {
    public final BackupClickListener owner;
    public final DialogHelper progressDialog;

    public BackupThread(BackupClickListener owner, DialogHelper progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File sdCard = Environment.getExternalStorageDirectory();
        Environment.getDataDirectory();
        StringBuffer sbErr = new StringBuffer();
        if (sdCard.canWrite()) {
            // The result of mkdirs is ignored, and a folder that already exists is left as it is.
            new File(Environment.getExternalStorageDirectory() + "/valneria/backup").mkdirs();
            String strNewFile = Environment.getExternalStorageDirectory() + "/valneria/backup/" + owner.fileName;
            int iNewVersion = DBMethod.readDbVersion(owner.activity, strNewFile);
            owner.database.dbTransfer = new BackupDbHelper(owner.activity, strNewFile, iNewVersion);
            // The target's tables are reset through its readable handle before any table is
            // copied.
            owner.database.dbTransfer.resetTables(owner.database.dbTransfer.openReadable());
            try {
                // Tables are copied in this order. If any one throws, the rest are skipped and
                // only that first message is recorded in sbErr. The last table, rec_table, goes
                // through exportTableWithProgress, which also takes the activity.
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "kind_table");
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "kinds_table");
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "in_kind_table");
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "in_kinds_table");
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "acc_table");
                owner.database.dbTransfer.migrateTable(owner.database.dbHelper, owner.database.dbTransfer, "item_table");
                owner.database.dbTransfer.exportTableWithProgress(owner.activity, owner.database.dbHelper, owner.database.dbTransfer, "rec_table");
            } catch (Exception e) {
                sbErr.append("資料庫寫入失敗\n失敗原因：" + e.getMessage());
            }
            // The target is closed whether or not the copy failed, and before the result is
            // posted.
            owner.database.dbTransfer.openReadable().disableWriteAheadLogging();
            owner.database.dbTransfer.close();
            owner.database.dbTransfer.closeDatabase();
            owner.activity.runOnUiThread(new BackupResultTask(this, sbErr));
        } else
            owner.activity.runOnUiThread(new ServerConfig(this));

        // Because this is posted after the result or toast runnable, the UI thread dismisses the
        // wait dialog only after those have run.
        owner.activity.runOnUiThread(new DismissWaitDialogRunnable(this));
    }
}
