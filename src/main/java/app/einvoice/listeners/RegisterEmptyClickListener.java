/*
 * Click listener that does nothing: setting it on a view makes that view clickable, while a tap
 * has no effect.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterEmptyClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterEmptyClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
