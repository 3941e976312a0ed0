/*
 * Forwards a debounced click from the NoApply control to onViewClicked with the clicked view;
 * rapid repeat clicks are dropped by ButterKnife's base class before doClick runs.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity_ViewBinding;

public class EInvoiceNavNoApplyClickListener extends DebouncingOnClickListener {
  public final EInvoiceNavigationActivity_ViewBinding binding;
  public final EInvoiceNavigationActivity activity;

  public EInvoiceNavNoApplyClickListener(EInvoiceNavigationActivity_ViewBinding binding, EInvoiceNavigationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
