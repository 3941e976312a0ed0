/*
 * Handles the negative button of the optional update dialog: it stores "-1" under the current
 * version name, which UpdateDialog.isUpdateNotDismissed reads as dismissed, then cancels the
 * dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import app.date.PrefsHelper;

public final class CancelClickListener
        implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        PrefsHelper.putString(this.activity, PrefsHelper.getVersionNameOf(this.activity), "-1");
        dlg.cancel();
    }
}
