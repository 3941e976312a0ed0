package app.ui.listeners;

import com.lib.valneria.HomeActivity;

import app.analytics.EventTracker;
import app.cloud.TaskCallback;

/**
 * Result of the backup started by BackupNowListener; both outcomes are logged, and only success
 * refreshes home, which needs the activity to be a HomeActivity.
 */
public class BackupResultCallback implements TaskCallback {

    public final BackupNowListener parent;

    public BackupResultCallback(BackupNowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String result) {
        EventTracker.trackGeneralEvent(this.parent.fragment.requireActivity(), "備份提醒-備份失敗");
    }

    @Override
    public void onSuccess(String result) {
        EventTracker.trackGeneralEvent(this.parent.fragment.requireActivity(), "備份提醒-備份成功");
        ((HomeActivity) this.parent.fragment.requireActivity()).refreshHome();
    }
}
