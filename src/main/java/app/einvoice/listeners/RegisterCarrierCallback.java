/*
 * Handles the verifyCode result: the progress indicator is always dismissed, and only on success
 * is the returned message shown with the stored otp_code; failure shows nothing.
 */
package app.einvoice.listeners;

import valneria.helper.einvoice.EInvoiceHelper;
import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterCarrierCallback implements EInvoiceHelper.VerifyCallback {
  public final RegisterNextClickListener parent;

  public RegisterCarrierCallback(RegisterNextClickListener parent) { this.parent = parent; }

  @Override
  public void onResult(boolean success, String errMsg) {
    parent.activity.dismissProgress();
    if (success)
      parent.activity.showMessage(errMsg, parent.activity.otp_code);
  }
}
