/*
 * Hides waitingLayout with INVISIBLE, which, unlike GONE, keeps its space in the layout, then
 * scrolls through delayedScroll.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterSendClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterSendClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.waitingLayout.setVisibility(View.INVISIBLE);
    activity.delayedScroll();
  }
}
