/*
 * Closes a barcode-screen dialog with dismiss, which, unlike cancel, does not fire a cancel
 * listener; the clicked button index is ignored.
 */
package app.einvoice.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

public class BarcodeDismissListener implements DialogInterface.OnClickListener {
  public final EInvoiceBarcodeActivity activity;

  public BarcodeDismissListener(EInvoiceBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
