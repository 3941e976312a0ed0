/*
 * Handles a pick in the backup dialog according to login state. Bound and logged in syncs at once;
 * bound but logged out logs in first and syncs from the callback; unbound opens the login screen.
 */
package app.cloud;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import valneria.helper.cloud.CWCloudLoginAsync;
import valneria.viewcontroller.LoginActivity;

public class BackupChoiceListener implements DialogInterface.OnClickListener {

    public final CloudBackupHelper helper;
    public final Activity activity;

    public BackupChoiceListener(CloudBackupHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // which is the list index, 0 for upload and 1 for the backup list, and is passed unchanged
        // to performSync.
        if (CloudBackupHelper.isBoundToCloud(activity)) {
            if (CloudBackupHelper.isLoggedIn(activity)) {
                helper.performSync(which);
            } else {
                helper.startLogin(CWCloudLoginAsync.EMode.NORMAL, new BackupChoiceCallback(this, which));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 9002);
        }
    }
}
