package app.cloud;

import android.content.DialogInterface;

public class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final BackupListTask backupTask;

    public CancelClickListener2(BackupListTask backupTask) {
        this.backupTask = backupTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
