/*
 * Confirmation handler for the settings screen. When the user confirms, it creates a DBMethod and
 * starts backupInBackground with the activity; a declined confirmation does nothing.
 */
package app.listeners;

import valneria.helper.database.DBMethod;
import valneria.viewcontroller.SettingActivity;

import app.date.DialogHelper;

public class DatabaseResetListener implements DialogHelper.ConfirmCallback {
    public final SettingActivity activity;

    public DatabaseResetListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            DBMethod databaseHelper = new DBMethod();
            databaseHelper.backupInBackground(activity);
        }
    }
}
