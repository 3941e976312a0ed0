/*
 * Button listener that cancels the dialog it is attached to, whatever button id arrives; the task
 * is only held.
 */
package app.cloud;

import android.content.DialogInterface;

public class RestoreListCancelListener implements DialogInterface.OnClickListener {
    public final BackupListTask backupTask;

    public RestoreListCancelListener(BackupListTask backupTask) {
        this.backupTask = backupTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
