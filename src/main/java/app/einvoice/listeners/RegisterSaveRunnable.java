/*
 * Carries the codes to be saved: when run, it first calls FeatureGate.ensureSubscription and hands
 * the result to RegisterSaveCallback, doing nothing if the activity is null or already finishing.
 */
package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import app.core.feature.FeatureGate;

public class RegisterSaveRunnable implements Runnable {
  public final EInvoiceRegisterActivity activity;
  public final String mobileCode;
  public final String verifyCode;

  public RegisterSaveRunnable(EInvoiceRegisterActivity activity, String mobileCode, String verifyCode) {
    this.activity = activity;
    this.mobileCode = mobileCode;
    this.verifyCode = verifyCode;
  }

  @Override
  public void run() {
    if (activity != null && !activity.isFinishing())
      new FeatureGate(activity).ensureSubscription(new RegisterSaveCallback(this));
  }
}
