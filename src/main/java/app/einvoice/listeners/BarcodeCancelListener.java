/*
 * Closes a barcode-screen dialog with cancel, not dismiss, so any cancel listener set on it also
 * runs; the clicked button index is ignored.
 */
package app.einvoice.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

public class BarcodeCancelListener implements DialogInterface.OnClickListener {
  public final EInvoiceBarcodeActivity activity;

  public BarcodeCancelListener(EInvoiceBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
