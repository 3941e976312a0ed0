/*
 * Click listener with an empty body: setting it on a view makes that view clickable while a tap
 * changes nothing.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterNoopClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterNoopClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
