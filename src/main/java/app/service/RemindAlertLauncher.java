/*
 * Runnable that, when run, calls postDelayedTask on the RemindService held by the given
 * RemindCheckThread.
 */
package app.service;

public class RemindAlertLauncher implements Runnable {
    public final RemindCheckThread mRemindCheckThread;

    public RemindAlertLauncher(RemindCheckThread thread) {
        mRemindCheckThread = thread;
    }

    @Override
    public void run() {
        mRemindCheckThread.service.postDelayedTask();
    }
}
