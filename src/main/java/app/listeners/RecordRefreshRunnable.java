/*
 * When run, shows the lock dialog for the record screen with a TrackerPermissionListener built
 * around this runnable. Because it shows a dialog, it has to run on the UI thread.
 */
package app.listeners;

import app.dialogs.LockDialogs;

import valneria.viewcontroller.RecordActivity;

public class RecordRefreshRunnable implements Runnable {
    public final RecordActivity activity;

    public RecordRefreshRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LockDialogs.showLockDialog(this.activity, new TrackerPermissionListener(this));
    }
}
