/*
 * Steps the registration flow back. The step is decremented before clearSavedFields, so that
 * method receives the new step: from 3 it gets 2 and the e-mail view is shown. Any step other than
 * 2 or 3 closes the screen.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterStepClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterStepClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Goes back one step, or closes the screen from the first step
    if (activity.step == 3) {
      activity.step--;
      activity.clearSavedFields(activity.step);
      activity.showEmailStep();
    } else if (activity.step == 2) {
      activity.step--;
      activity.clearSavedFields(activity.step);
      activity.showPhoneStep();
    } else
      activity.finishActivity();
  }
}
