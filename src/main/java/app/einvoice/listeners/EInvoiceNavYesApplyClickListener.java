/*
 * Forwards a debounced click from the YesApply control to the shared onViewClicked; the passed
 * view is what separates it from the NoApply, FAQ and back clicks that reach the same method.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity_ViewBinding;

public class EInvoiceNavYesApplyClickListener extends DebouncingOnClickListener {
  public final EInvoiceNavigationActivity_ViewBinding binding;
  public final EInvoiceNavigationActivity activity;

  public EInvoiceNavYesApplyClickListener(EInvoiceNavigationActivity_ViewBinding binding, EInvoiceNavigationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
