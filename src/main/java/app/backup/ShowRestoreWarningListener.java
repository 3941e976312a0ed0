/*
 * Handles OK on the backup alert: it opens a second message dialog with the alert title and the
 * restore-lead warning text, then dismisses the alert that was clicked.
 */
package app.backup;

import android.content.DialogInterface;

import com.lib.valneria.R;

import app.date.DialogHelper;

public class ShowRestoreWarningListener implements DialogInterface.OnClickListener {
    public final BackupResultChecker checker;

    public ShowRestoreWarningListener(BackupResultChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.showMessageDialog(checker.context.activity, checker.context.activity.getString(R.string.alert_title)
                , checker.context.activity.getString(R.string.err_msg_lead_restore));
        dialog.dismiss();
    }
}
