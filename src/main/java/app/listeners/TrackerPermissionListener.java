/*
 * When the lock dialog reports a result, clears the blurred background on the holder's activity,
 * whether or not it locked.
 */
package app.listeners;

import app.dialogs.LockDialogs;

public class TrackerPermissionListener implements LockDialogs.LockCallback
{
    public final RecordRefreshRunnable holder;

    public TrackerPermissionListener(RecordRefreshRunnable holder)
    {
        this.holder = holder;
    }

    @Override
    public void onLockResult(boolean locked)
    {
        LockDialogs.clearBlurBackground(this.holder.activity);
    }
}
