/*
 * Mirrors the input field's focus on inputImageView's drawable. Gaining focus sets the pressed and
 * enabled states so a state-list drawable shows its highlighted look; losing focus clears all
 * states back to the default.
 */
package app.einvoice.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterFocusChangeListener implements View.OnFocusChangeListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterFocusChangeListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    Drawable icon = activity.inputImageView.getDrawable();
    if (hasFocus) {
      icon.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
    } else {
      icon.setState(new int[0]);
    }
  }
}
