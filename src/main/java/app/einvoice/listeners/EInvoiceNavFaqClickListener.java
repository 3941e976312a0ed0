/*
 * Routes a debounced click from the FAQ control to the navigation screen's shared onViewClicked;
 * only the view argument lets the activity tell this click apart from the back, YesApply and
 * NoApply clicks.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity;
import valneria.viewcontroller.einvoice.EInvoiceNavigationActivity_ViewBinding;

public class EInvoiceNavFaqClickListener extends DebouncingOnClickListener {
  public final EInvoiceNavigationActivity_ViewBinding binding;
  public final EInvoiceNavigationActivity activity;

  public EInvoiceNavFaqClickListener(EInvoiceNavigationActivity_ViewBinding binding, EInvoiceNavigationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
