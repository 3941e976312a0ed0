package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceDescActivity;
import valneria.viewcontroller.einvoice.EInvoiceDescActivity_ViewBinding;

public class DescBackClickListener extends DebouncingOnClickListener {
  public final EInvoiceDescActivity_ViewBinding binding;
  public final EInvoiceDescActivity activity;

  public DescBackClickListener(EInvoiceDescActivity_ViewBinding binding, EInvoiceDescActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // This calls the same handler as DescIndex4ClickListener. Both pass the clicked view, so
    // onViewClicked must tell the views apart itself.
    activity.onViewClicked(p0);
  }
}
