/*
 * Reports the result of an automatic cloud backup as a general analytics event, with one event for
 * success and another for failure.
 */
package app.home;

import com.lib.valneria.HomeActivity;

import app.analytics.EventTracker;
import app.cloud.TaskCallback;

public class CloudBackupListener implements TaskCallback {
    public final HomeActivity activity;

    public CloudBackupListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String fileID) {
        EventTracker.trackGeneralEvent(activity, "自動雲端備份成功");
    }

    @Override
    public void onFailure(String message) {
        EventTracker.trackGeneralEvent(activity, "自動雲端備份失敗");
    }
}
