/*
 * Handles the backup reminder button that leads to the backup settings. It logs an event and sets
 * the shared main.cloudSyncTime to 1. It then starts SettingActivity for a result with a "kind"
 * extra of "backup" and shows a hint toast.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.SettingActivity;
import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

public class BackupReminderListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public BackupReminderListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackGeneralEvent(this.fragment.requireActivity(), "備份提醒-調整提醒");
        // This is the same value the skip button stores, so either choice leaves
        // main.cloudSyncTime in the same state.
        main.cloudSyncTime = 1L;
        Intent activityNav = new Intent();
        activityNav.setClass(this.fragment.requireActivity(), SettingActivity.class);
        Bundle data = new Bundle();
        data.putString("kind", "backup");
        activityNav.putExtras(data);
        // Started on the activity with request code 4001, so the result goes to the activity, not this fragment.
        this.fragment.requireActivity().startActivityForResult(activityNav, 4001);
        // The toast is shown after the launch call returns, using the fragment's string resource
        // with the activity as context.
        PrefsHelper.showToast(this.fragment.requireActivity(), this.fragment.getString(R.string.main_backupsettinghint));
    }
}
