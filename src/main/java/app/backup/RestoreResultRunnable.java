/*
 * Reports a finished restore on the UI thread: it closes the wait dialog, reloads the home
 * screen's data, and shows either the success text or the collected error text.
 */
package app.backup;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.PrefsHelper;

public class RestoreResultRunnable implements Runnable {
    public final RestoreThread restoreThread;
    public final StringBuffer sbErr;

    public RestoreResultRunnable(RestoreThread restoreThread, StringBuffer sbErr) {
        this.restoreThread = restoreThread;
        this.sbErr = sbErr;
    }

    @Override
    public void run() {
        restoreThread.progressDialog.dismissDialog();
        ((HomeActivity) restoreThread.owner.activity).refreshData();
        // An empty sbErr means no step reported a failure.
        if (PrefsHelper.isBlank(sbErr.toString())) {
            main.showToastDuration(restoreThread.owner.activity, restoreThread.owner.activity.getResources().getString(R.string.main_restoreok), false);
        } else {
            main.showToastDuration(restoreThread.owner.activity, sbErr.toString(), false);
        }
    }
}
