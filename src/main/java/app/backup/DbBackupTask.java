/*
 * Runs the automatic backup of a fixed list of eight database names on a background thread and
 * builds a text report of the results. Each name goes to DBMethod.backupDatabase, which returns a
 * Bundle whose isSuccess, errorMsg, SaveDBName, SourceCount and DestCount keys are read here.
 * Successes, and failures that carry a non-blank error message, are kept in order. When a
 * DialogHelper was given, its dialog is dismissed and, if any entries were kept, the report is
 * handed to BackupResultChecker on the UI thread.
 */
package app.backup;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lib.valneria.R;

import valneria.helper.database.DBMethod;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import java.util.ArrayList;

public class DbBackupTask extends Thread {
    public final DBMethod dbMethod;
    public final Activity activity;
    /**
     * May be null; the backups still run, but no dialog is dismissed and no report is built.
     */
    public final DialogHelper callback;

    public DbBackupTask(DBMethod dm,Activity act,DialogHelper dh) {
        this.dbMethod = dm;
        this.activity = act;
        this.callback = dh;
    }

    @Override
    public void run() {
        ArrayList<Bundle> backup_logs = new ArrayList<Bundle>();

        // Backed up in this order; each name also has an "_en" variant, and every variant is
        // attempted.
        String[] saveDbNames = {
                "valneria_ex2_db",
                "valneria_2_db",
                "valneria_ex_db",
                "valneria_db",
                "valneria_ex_db_en",
                "valneria_ex2_db_en",
                "valneria_2_db_en",
                "valneria_db_en"
        };

        //自動備份
        for (int i = 0; i < saveDbNames.length; i++) {
            String fileName = saveDbNames[i];
            // Only the "valneria" part of the name is swapped for the localized auto-backup name;
            // the rest of the name is kept as is.
            String autoBackupName = fileName.replace("valneria", this.activity.getString(R.string.sys_bk_auto_name));
            Bundle backup_bundle = dbMethod.backupDatabase(this.activity, fileName, autoBackupName);

            // Added so each report entry, success or failure, can show the source name.
            backup_bundle.putString("DBName", fileName);

            if (backup_bundle.getBoolean("isSuccess")) {
                Log.v("BudgetApp BackupDB", String.format("%s success", fileName));
                backup_logs.add(backup_bundle);
            }
            else {
                // A failure without a message is only logged and is left out of the report and its
                // count.
                if(!PrefsHelper.isBlank(backup_bundle.getString("errorMsg"))) {
                    backup_logs.add(backup_bundle);
                }

                Log.v("BudgetApp BackupDB", "fail");
            }
        }

        if(this.callback!=null) {
            this.callback.dismissDialog();

            // If nothing was kept, the dialog is dismissed and nothing else is shown.
            if(backup_logs.size() > 0) {
                int backupCnt = backup_logs.size();

                // The count includes reported failures, e.g. three successes and one failure with
                // a message give 4.
                String backup_msg = String.format(this.activity.getString(R.string.sys_bk_msg1), backupCnt);
                backup_msg += "\n\n";

                StringBuffer sbLog = new StringBuffer();
                sbLog.append(backup_msg);

                for(Bundle backup_log:backup_logs) {
                    // A success entry lists the source name, saved name, and source and backup row
                    // counts.
                    if(backup_log.getBoolean("isSuccess")) {
                        sbLog.append(this.activity.getString(R.string.sys_bk_title_name));
                        sbLog.append(backup_log.getString("DBName"));

                        sbLog.append("\n");
                        sbLog.append(this.activity.getString(R.string.sys_bk_title_bkname));
                        sbLog.append(backup_log.getString("SaveDBName"));
                        sbLog.append("\n");
                        sbLog.append(this.activity.getString(R.string.sys_bk_original_total));
                        sbLog.append(backup_log.getInt("SourceCount"));
                        sbLog.append("\n");
                        sbLog.append(this.activity.getString(R.string.sys_bk_backup_total));
                        sbLog.append(backup_log.getInt("DestCount"));
                        sbLog.append("\n");
                        sbLog.append("\n");
                        sbLog.append("\n");
                    }
                    else {
                        // A failure entry lists the source name, a fixed failure-reason label with
                        // the error message, and a line asking for a screenshot.
                        sbLog.append(this.activity.getString(R.string.sys_bk_title_name));
                        sbLog.append(backup_log.getString("DBName"));
                        sbLog.append("\n");
                        sbLog.append("備份失敗原因：");
                        sbLog.append(backup_log.getString("errorMsg"));
                        sbLog.append("\n");
                        sbLog.append("失敗的情況請將畫面截圖並寄送 service@support.example");
                        sbLog.append("\n");
                        sbLog.append("\n");
                    }
                }

                sbLog.append(this.activity.getString(R.string.sys_bk_hint));
                sbLog.append("\n");

                // Posted to the UI thread because run executes on this background thread; the
                // checker receives the task, the kept bundles and the report.
                this.activity.runOnUiThread(new BackupResultChecker(this, backup_logs,sbLog));
            }

        }
    }
}
