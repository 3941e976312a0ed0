/*
 * Handles the back control of the e-invoice bind screen by forwarding the tapped view to the bind
 * activity's onViewClicked, which decides what the tap does.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceBindActivity;
import valneria.viewcontroller.einvoice.EInvoiceBindActivity_ViewBinding;

public class BindBackClickListener extends DebouncingOnClickListener {
    public final EInvoiceBindActivity_ViewBinding binding;
    public final EInvoiceBindActivity activity;

    public BindBackClickListener(EInvoiceBindActivity_ViewBinding viewBinding, EInvoiceBindActivity bindActivity) {
        this.binding = viewBinding;
        this.activity = bindActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs once per burst of quick taps, since the debouncing base class drops the others.
        this.activity.onViewClicked(view);
    }
}
