package app.einvoice.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.einvoice.EInvoiceDescActivity;
import valneria.viewcontroller.einvoice.EInvoiceDescActivity_ViewBinding;

/**
 * Hands every view to onViewClicked, which must tell the views apart itself. The binding field is
 * not read.
 */
public class DescActivityClickListener2 extends b_2 {
    public final EInvoiceDescActivity_ViewBinding binding;
    public final EInvoiceDescActivity activity;

    public DescActivityClickListener2(EInvoiceDescActivity_ViewBinding viewBinding, EInvoiceDescActivity descActivity) {
        this.binding = viewBinding;
        this.activity = descActivity;
    }

    @Override
    public void a(View view) {
        this.activity.onViewClicked(view);
    }
}
