/*
 * Closes the wait dialog held by a BackupThread; that thread posts it to the UI thread as its last
 * step.
 */
package app.backup;

public class DismissWaitDialogRunnable implements Runnable {
    public final BackupThread backupThread;

    public DismissWaitDialogRunnable(BackupThread backupThread) {
        this.backupThread = backupThread;
    }

    @Override
    public void run() {
        backupThread.progressDialog.dismissDialog();
    }
}
