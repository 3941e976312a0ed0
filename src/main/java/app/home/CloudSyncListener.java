/*
 * Reacts to a finished cloud sync by refreshing the home screen on success and ignoring failures.
 */
package app.home;

import com.lib.valneria.HomeActivity;

import app.cloud.TaskCallback;

public class CloudSyncListener implements TaskCallback {
    public final HomeActivity activity;

    public CloudSyncListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jewelID) {
        // Reloads the activity's shown data so that the synced records appear.
        activity.refresh();
    }

    @Override
    public void onFailure(String message) {
    }
}
