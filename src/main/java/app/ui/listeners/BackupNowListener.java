/*
 * Handles the dialog button that starts a backup at once. It stamps the current time into the
 * shared main.backupTime and saves the same value under "keyBackupTime". It then opens the cloud
 * backup dialog with a BackupResultCallback, which reports the outcome.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.lib.valneria.main;

import valneria.viewcontroller.fragment.HomeFragment;

import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;

public class BackupNowListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public BackupNowListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stamp is taken before the backup runs, so it is stored even if the backup later
        // fails.
        main.backupTime = System.currentTimeMillis();
        PrefsHelper.putLong(this.fragment.requireActivity(), "keyBackupTime", main.backupTime);
        CloudBackupHelper cloudBackupHelper = new CloudBackupHelper(this.fragment.requireActivity());
        cloudBackupHelper.showBackupDialog(this.fragment.requireActivity(), new BackupResultCallback(this));
    }
}
