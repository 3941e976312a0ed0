/*
 * Sends a debounced click on the back control of the navigation screen to onViewClicked with the
 * clicked view; the other navigation listeners call the same method, so it must branch on the view
 * it receives.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity_ViewBinding;

public class EInvoiceNavBackClickListener extends DebouncingOnClickListener {
  public final EInvoiceNavigationActivity_ViewBinding binding;
  public final EInvoiceNavigationActivity activity;

  public EInvoiceNavBackClickListener(EInvoiceNavigationActivity_ViewBinding binding, EInvoiceNavigationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
