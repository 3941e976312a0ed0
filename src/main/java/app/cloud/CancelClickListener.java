/*
 * Closes the backup dialog on Cancel; the helper it holds is not used.
 */
package app.cloud;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final CloudBackupHelper helper;

    public CancelClickListener(CloudBackupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
