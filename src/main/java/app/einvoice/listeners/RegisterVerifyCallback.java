/*
 * Handles a registration check result. Success sets hasRegistered and shows step three; failure
 * waits 150 ms, using a Handler on the calling thread's looper, before refocusing the input.
 */
package app.einvoice.listeners;

import android.os.Handler;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import app.core.api.callback.ResultCallback;

public class RegisterVerifyCallback implements ResultCallback {
  public final EInvoiceRegisterActivity activity;

  public RegisterVerifyCallback(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success) {
    if (success) {
      activity.hasRegistered = true;
      activity.showStepThree();
    } else {
      new Handler().postDelayed(new RegisterFocusRunnable(this), 150);
    }
  }
}
