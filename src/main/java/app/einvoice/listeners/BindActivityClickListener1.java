package app.einvoice.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.einvoice.EInvoiceBindActivity;
import valneria.viewcontroller.einvoice.EInvoiceBindActivity_ViewBinding;

/**
 * Hands every view to onViewClicked, which must tell the views apart itself. The binding field is
 * not read.
 */
public class BindActivityClickListener1 extends b_2 {
    public final EInvoiceBindActivity_ViewBinding binding;
    public final EInvoiceBindActivity activity;

    public BindActivityClickListener1(EInvoiceBindActivity_ViewBinding viewBinding, EInvoiceBindActivity bindActivity) {
        this.binding = viewBinding;
        this.activity = bindActivity;
    }

    @Override
    public void a(View view) {
        this.activity.onViewClicked(view);
    }
}
