/*
 * Forwards a debounced click to onViewClicked on the description screen with the clicked view;
 * ButterKnife's debouncing base ignores a second click that arrives before the first has been
 * handled.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceDescActivity;
import valneria.viewcontroller.einvoice.EInvoiceDescActivity_ViewBinding;

public class DescIndex4ClickListener extends DebouncingOnClickListener {
  public final EInvoiceDescActivity_ViewBinding binding;
  public final EInvoiceDescActivity activity;

  public DescIndex4ClickListener(EInvoiceDescActivity_ViewBinding binding, EInvoiceDescActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
