/*
 * Handles the skip button of the backup reminder. It only logs an event and sets the shared
 * main.cloudSyncTime to 1, the same value the adjust-reminder button stores. It starts no backup
 * and saves nothing to preferences.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.lib.valneria.main;

import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;

public class BackupSkipListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public BackupSkipListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackGeneralEvent(this.fragment.requireActivity(), "備份提醒-跳過這次");
        main.cloudSyncTime = 1L;
    }
}
