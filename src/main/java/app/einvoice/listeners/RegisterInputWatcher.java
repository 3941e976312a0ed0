/*
 * Enables or disables the next button as the user types, using the rule of the current step: a
 * mobile-number check at step 1, an e-mail check at step 2 and a minimum length of 4 at step 3.
 */
package app.einvoice.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import app.date.PrefsHelper;

public class RegisterInputWatcher implements TextWatcher {
  public final EInvoiceRegisterActivity activity;

  public RegisterInputWatcher(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (activity.step == 1) {
      // Below 9 characters the button is left as it was, so deleting from a valid 9-character
      // number down to 8 keeps it enabled; step 2 does the same below 5.
      if (s.length() < 9)
        return;
      if (PrefsHelper.isMobilePhone(s.toString()))
        activity.setNextButton(true, "下一步");
      else
        activity.setNextButton(false, "下一步");
    } else if (activity.step == 2) {
      if (s.length() < 5)
        return;
      if (PrefsHelper.isValidEmail(s.toString()))
        activity.setNextButton(true, "下一步");
      else
        activity.setNextButton(false, "下一步");
    } else if (activity.step == 3) {
      if (s.length() >= 4)
        activity.setNextButton(true, "確認");
      else
        activity.setNextButton(false, "確認");
    }
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
