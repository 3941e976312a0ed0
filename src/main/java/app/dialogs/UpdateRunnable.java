/*
 * Acts on an update status string on the UI thread: it stores the status under the version-name
 * key, then shows the dialog that matches it.
 */
package app.dialogs;

import android.app.Activity;

import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.PrefsHelper;

public final class UpdateRunnable
        implements Runnable {
    public final String action;
    public final Activity activity;

    public UpdateRunnable(String action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.action == null || PrefsHelper.isBlank(this.action)) {
            AppLogger.log("checkVersion isNeedUpdate Get Null");
        } else {
            // Overwrites any "-1" dismissal for this version before branching, so even "0" leaves
            // the version marked as not dismissed.
            PrefsHelper.putString(this.activity, PrefsHelper.getVersionNameOf(this.activity), this.action);
            if (this.action.equalsIgnoreCase("0")) {
                return;
            }
            // Mapping: "1" and "4" show the optional dialog and "2" the forced one. "3" shows the
            // forced one when logged in and the optional one otherwise, and "5" shows the optional
            // one only when logged in. Any other value shows nothing.
            if (this.action.equalsIgnoreCase("1")) {
                UpdateDialog.showOptionalUpdate(this.activity);
            } else if (this.action.equalsIgnoreCase("2")) {
                UpdateDialog.showForcedUpdate(this.activity);
            } else if (this.action.equalsIgnoreCase("3")) {
                if (!CloudBackupHelper.isLoggedIn(this.activity)) {
                    UpdateDialog.showOptionalUpdate(this.activity);
                    return;
                }
                UpdateDialog.showForcedUpdate(this.activity);
            } else if (this.action.equalsIgnoreCase("4")) {
                UpdateDialog.showOptionalUpdate(this.activity);
            } else if (this.action.equalsIgnoreCase("5")) {
                if (CloudBackupHelper.isLoggedIn(this.activity)) {
                    UpdateDialog.showOptionalUpdate(this.activity);
                }
            }
        }
    }
}
