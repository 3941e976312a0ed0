/*
 * Posted after a failed verification, it puts focus back on the input field and then asks the
 * activity to scroll through delayedScroll.
 */
package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterFocusRunnable implements Runnable {
  public final RegisterVerifyCallback parent;

  public RegisterFocusRunnable(RegisterVerifyCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.activity.inputEditText.requestFocus();
    parent.activity.delayedScroll();
  }
}
