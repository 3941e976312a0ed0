/*
 * Hides the soft keyboard, clears focus from the input field and hands focus to the next button,
 * so no text field keeps it.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterCloseKeyboardClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterCloseKeyboardClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideKeyboard();
    activity.inputEditText.clearFocus();
    activity.nextButtonView.requestFocus();
  }
}
