/*
 * Runs once the subscription check started by RegisterSaveRunnable reports back. On success it
 * saves both codes under keyMobileCode and keyVerifyCode, turns on Pref_AutoSyncBarcode, logs the
 * finance event and closes the screen. On failure nothing is saved and the screen stays open.
 */
package app.einvoice.listeners;

import android.app.Activity;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import app.analytics.EventTracker;
import app.date.DialogHelper;
import app.date.PrefsHelper;

public class RegisterSaveCallback implements DialogHelper.ConfirmCallback {
  public final RegisterSaveRunnable saveTask;

  public RegisterSaveCallback(RegisterSaveRunnable saveTask) {
    this.saveTask = saveTask;
  }

  @Override
  public void onResult(boolean success) {
    if (success) {
      PrefsHelper.putString(saveTask.activity, "keyMobileCode", saveTask.mobileCode);
      PrefsHelper.putString(saveTask.activity, "keyVerifyCode", saveTask.verifyCode);
      PrefsHelper.putBoolean(saveTask.activity, "Pref_AutoSyncBarcode", Boolean.valueOf(true));
      EventTracker.trackFinanceEvent(saveTask.activity, "手機條碼-申請成功");
      // RESULT_OK is set before finishing so the caller receives it.
      saveTask.activity.setResult(Activity.RESULT_OK);
      saveTask.activity.finishActivity();
    }
  }
}
