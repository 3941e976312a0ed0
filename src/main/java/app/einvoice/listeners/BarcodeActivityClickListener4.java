package app.einvoice.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity_ViewBinding;

/**
 * Hands every view it is given to onViewClicked, which must tell the views apart itself.
 */
public class BarcodeActivityClickListener4 extends b_2 {
    public final EInvoiceBarcodeActivity_ViewBinding binding;
    public final EInvoiceBarcodeActivity activity;

    public BarcodeActivityClickListener4(EInvoiceBarcodeActivity_ViewBinding viewBinding, EInvoiceBarcodeActivity barcodeActivity) {
        this.binding = viewBinding;
        this.activity = barcodeActivity;
    }

    @Override
    public void a(View view) {
        // The binding field is not read here. Only the activity is used.
        this.activity.onViewClicked(view);
    }
}
