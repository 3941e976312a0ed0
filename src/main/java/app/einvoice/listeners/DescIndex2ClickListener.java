/*
 * Sends a click on the e-invoice description screen to EInvoiceDescActivity.onViewClicked. Its
 * ButterKnife DebouncingOnClickListener base swallows clicks until a re-enable posted to the view
 * runs, so a double tap counts once.
 */
package app.einvoice.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.einvoice.EInvoiceDescActivity;
import valneria.viewcontroller.einvoice.EInvoiceDescActivity_ViewBinding;

public class DescIndex2ClickListener extends DebouncingOnClickListener {
    public final EInvoiceDescActivity_ViewBinding binding;
    public final EInvoiceDescActivity activity;

    public DescIndex2ClickListener(EInvoiceDescActivity_ViewBinding viewBinding, EInvoiceDescActivity descActivity) {
        this.binding = viewBinding;
        this.activity = descActivity;
    }

    @Override
    public void doClick(View view) {
        // Passing the tapped view lets the activity's shared onViewClicked handle this control
        // like the others.
        this.activity.onViewClicked(view);
    }
}
