/*
 * Handles the skip button of the version info dialog; it only logs an event and does not cancel
 * the dialog itself.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;

public class VersionSkipListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public VersionSkipListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        EventTracker.trackGeneralEvent(this.fragment.requireActivity(), "顯示版本更新資訊-略過");
    }
}
