/*
 * The keyboard's next or done action clears focus from the input field at any step. At step 3 it
 * also clicks the next button and returns true to consume the action; otherwise false leaves the
 * default handling in place.
 */
package app.einvoice.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterEditorActionListener implements TextView.OnEditorActionListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterEditorActionListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
      activity.inputEditText.clearFocus();
      if (activity.step == 3) {
        activity.nextButtonView.performClick();
        return true;
      }
    }
    return false;
  }
}
