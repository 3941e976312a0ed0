/*
 * Forwards each toggle of a compound button on the barcode screen to
 * EInvoiceHelper.onSwitchChanged, passing the stored activity and the new checked state unchanged.
 */
package app.einvoice.listeners;

import android.widget.CompoundButton;

import valneria.helper.einvoice.EInvoiceHelper;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

public class BarcodeBrightnessListener implements CompoundButton.OnCheckedChangeListener {
  public final EInvoiceBarcodeActivity activity;

  public BarcodeBrightnessListener(EInvoiceBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    EInvoiceHelper.onSwitchChanged(activity, isChecked);
  }
}
