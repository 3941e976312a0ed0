/*
 * Handles the answer of the subscription check that BindTask starts. When authorized, it saves the
 * task's mobile code and verify code to preferences, turns on barcode auto-sync, logs a success
 * event and closes the bind screen with RESULT_OK.
 */
package app.einvoice.listeners;

import android.app.Activity;

import valneria.viewcontroller.einvoice.EInvoiceBindActivity;

import app.analytics.EventTracker;
import app.date.DialogHelper;
import app.date.PrefsHelper;

public class BindResultCallback implements DialogHelper.ConfirmCallback {
    public final BindTask bindTask;

    public BindResultCallback(BindTask task) {
        this.bindTask = task;
    }

    @Override
    public void onResult(boolean isAuthorized) {
        // A false result saves nothing and leaves the bind screen open, so the user can try again.
        if (isAuthorized) {
            PrefsHelper.putString(bindTask.activity, "keyMobileCode", bindTask.mobileCode);
            PrefsHelper.putString(bindTask.activity, "keyVerifyCode", bindTask.verifyCode);
            PrefsHelper.putBoolean(bindTask.activity, "Pref_AutoSyncBarcode", Boolean.valueOf(true));
            EventTracker.trackFinanceEvent(bindTask.activity, "手機條碼-綁定成功");
            // RESULT_OK is set before closing so the caller receives it.
            bindTask.activity.setResult(Activity.RESULT_OK);
            EInvoiceBindActivity.closeActivity(bindTask.activity);
        }
    }
}
