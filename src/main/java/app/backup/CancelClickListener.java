/*
 * Negative-button handler of the send-backup dialog; it does nothing, so the button only dismisses
 * the dialog.
 */
package app.backup;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
	public final BackupResultTask owner;

	public CancelClickListener(BackupResultTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
