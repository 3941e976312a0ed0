/*
 * Runnable that finishes the pattern-setting screen; PatternLockListener posts it with a
 * half-second delay after a confirmed pattern is saved.
 */
package app.listeners;

public class LockSettingFinishTask implements Runnable {

    public final PatternLockListener patternListener;

    public LockSettingFinishTask(PatternLockListener patternListener) {
        this.patternListener = patternListener;
    }

    public void run() {
        this.patternListener.activity.finish();
    }
}
