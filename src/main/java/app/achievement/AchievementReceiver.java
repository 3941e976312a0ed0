/*
 * Shows a snackbar on the stored activity when a broadcast arrives. It only does so if the
 * broadcast's access_token extra equals the token CloudBackupHelper holds for the receiving
 * context.
 */
package app.achievement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.dialogs.AchievementHelper;

public class AchievementReceiver extends BroadcastReceiver {
    /**
     * Activity given at construction; the snackbar is shown here rather than on the broadcast's
     * context.
     */
    public Activity activity;

    public AchievementReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String access_token = bundle.getString("access_token");
        AppLogger.logTagged("AchievementReceiver", "onReceive");

        // Broadcasts whose token does not match are logged and otherwise ignored.
        if (CloudBackupHelper.getToken(context).equals(access_token)) {
            String msg = bundle.getString("msg");
            AchievementHelper.showSnackbar(activity, msg);
        }
    }
}
