/*
 * Reports the outcome of a backup run by its BackupThread. An empty message means success: it
 * shows the success toast and then, if the activity is still alive, a dialog titled with the
 * backup file name that offers to send it. A non-empty message is shown as a toast instead.
 */
package app.backup;

import android.app.AlertDialog;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;
import app.date.PrefsHelper;

public class BackupResultTask implements Runnable {
	public final BackupThread host;
	public final StringBuffer message;
	
	public BackupResultTask(BackupThread parent, StringBuffer message) {
		this.host = parent;
		this.message = message;
	}
	
	@Override
	public void run() {
		BackupThread host = this.host;
		if (PrefsHelper.isBlank(this.message.toString())) {
			main.showToastDuration(host.owner.activity, host.owner.activity.getResources().getString(R.string.main_backupok), false);
			if (DialogHelper.isActivityAlive(host.owner.activity)) {
					new AlertDialog.Builder(host.owner.activity)
					.setTitle(host.owner.fileName)
					.setMessage(host.owner.activity.getResources().getString(R.string.senddb))
					.setPositiveButton("OK", new SendBackupListener(this))
					.setNegativeButton("Cancel", new CancelClickListener(this))
					.show();
			}
		} else {
			main.showToastDuration(host.owner.activity, this.message.toString(), false);
		}
	}
}
