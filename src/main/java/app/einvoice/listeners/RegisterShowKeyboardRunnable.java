/*
 * Puts focus on the input field and opens the soft keyboard for whichever view then holds focus;
 * when the input method service is unavailable, focus is still set but no keyboard appears.
 */
package app.einvoice.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterShowKeyboardRunnable implements Runnable {
  public final EInvoiceRegisterActivity activity;

  public RegisterShowKeyboardRunnable(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.inputEditText.requestFocus();
    View view = activity.getCurrentFocus();
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      view.requestFocus();
      imm.showSoftInput(view, 0);
    }
  }
}
