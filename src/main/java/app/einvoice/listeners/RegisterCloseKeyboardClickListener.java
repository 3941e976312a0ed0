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
    EInvoiceRegisterActivity.hideKeyboard(activity);
    activity.inputField.clearFocus();
    // Focus is handed to the next button so the cleared input field does not keep focus.
    activity.nextButton.requestFocus();
  }
}
