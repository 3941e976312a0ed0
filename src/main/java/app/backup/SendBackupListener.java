/*
 * Handles the positive button of the send-backup dialog by offering the backup file to other apps
 * through an ACTION_SEND intent of any type, wrapped in a chooser titled with the app name. Any
 * exception is swallowed without feedback.
 */
package app.backup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.lib.valneria.R;

import java.io.File;

/**
 * Shares the backup file named by callback from valneria/backup on external storage.
 */
public class SendBackupListener implements DialogInterface.OnClickListener {
	public final BackupResultTask owner;
	
	public SendBackupListener(BackupResultTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("*/*");
			final String filePath = Environment.getExternalStorageDirectory() + "/valneria/backup/" + this.owner.host.owner.fileName;
			File temp = new File(filePath);
			// The authority must match a FileProvider declared in the manifest, and the file must
			// lie under one of its configured paths, or getUriForFile throws.
			Uri contentUri = FileProvider.getUriForFile(this.owner.host.owner.activity,  "com.lib.valneria.provider", temp);
			intent.putExtra(Intent.EXTRA_STREAM, contentUri);
			this.owner.host.owner.activity.startActivity(Intent.createChooser(intent,  this.owner.host.owner.activity.getResources().getString(R.string.app_name)));
		} catch (Exception e) {
			// DO NOTHING
		}
	}
}
