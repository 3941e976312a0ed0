/*
 * Handles the assign-teaching control of the e-invoice barcode screen; built with the view
 * binding, it only passes the tapped view to the activity's shared onViewClicked handler.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity_ViewBinding;

public class BarcodeTeachAssignClickListener extends DebouncingOnClickListener {
    public final EInvoiceBarcodeActivity_ViewBinding binding;
    public final EInvoiceBarcodeActivity activity;

    public BarcodeTeachAssignClickListener(EInvoiceBarcodeActivity_ViewBinding viewBinding, EInvoiceBarcodeActivity barcodeActivity) {
        this.binding = viewBinding;
        this.activity = barcodeActivity;
    }

    @Override
    public void doClick(View view) {
        // Only the first of several quick taps gets here, because the debouncing base class drops
        // the rest.
        this.activity.onViewClicked(view);
    }
}
