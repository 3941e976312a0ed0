/*
 * Handles a tap on a row of the restore list shown by BackupListTask. It closes the list, builds a
 * confirmation message for the tapped entry and opens a confirm dialog whose answer goes to
 * RestoreConfirmListener.
 */
package app.cloud;

import android.content.DialogInterface;

import com.lib.valneria.R;

import app.date.DialogHelper;

public class RestoreItemClickListener implements DialogInterface.OnClickListener {
    public final BackupListTask backupTask;

    public RestoreItemClickListener(BackupListTask backupTask) {
        this.backupTask = backupTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        BackupListTask.getDialog(backupTask).dismiss();

        // pos is the tapped row, which lines up with the entries list because the dialog items
        // were built from it in the same order.
        BackupEntry entry = (BackupEntry) BackupListTask.getEntries(backupTask).get(pos);
        String restoreDbMessageStr = BackupListTask.getContext(backupTask).getResources().getString(R.string.main_restore1) + entry.getSummary() + BackupListTask.getContext(backupTask).getResources().getString(R.string.main_restore2);

        // For ios backups the message ends with a different closing text than for other
        // containers.
        if (entry.getContainer().equalsIgnoreCase("ios")) {
            restoreDbMessageStr = BackupListTask.getContext(backupTask).getResources().getString(R.string.main_restore1) + entry.getSummary() + BackupListTask.getContext(backupTask).getResources().getString(R.string.main_restore_ios);
        }

        DialogHelper.showConfirmDialog(BackupListTask.getContext(backupTask), "Message", restoreDbMessageStr, new RestoreConfirmListener(this, entry));
    }
}
