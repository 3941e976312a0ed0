/*
 * Starts a restore download once the user confirms the dialog raised by RestoreItemClickListener,
 * reusing the context, bundle and callback of the BackupListTask that listed the backups.
 */
package app.cloud;

import app.date.DialogHelper;

public class RestoreConfirmListener implements DialogHelper.ConfirmCallback {
    public final RestoreItemClickListener listener;
    public final BackupEntry entry;

    public RestoreConfirmListener(RestoreItemClickListener listener, BackupEntry entry) {
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public void onResult(boolean isConfirm) {
        if (isConfirm) {
            RestoreDownloadTask downloadTask = new RestoreDownloadTask(BackupListTask.getContext(listener.backupTask), BackupListTask.getArgs(listener.backupTask), BackupListTask.getCallback(listener.backupTask));
            // Arguments by position: file id, summary, container and file name;
            // RestoreDownloadTask reads indexes 0, 2 and 3.
            downloadTask.execute("" + entry.getFileId(), entry.getSummary(), entry.getContainer(), entry.getFileName());
        }
    }
}
