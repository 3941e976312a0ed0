/*
 * When the first-use barcode hint is confirmed, records 1 under Pref_FirstMobileBarcodeHint
 * through the activity's preferences, then dismisses the dialog.
 */
package app.einvoice.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

import app.date.PrefsHelper;

public class BarcodeHintConfirmListener implements DialogInterface.OnClickListener {
  public final EInvoiceBarcodeActivity activity;

  public BarcodeHintConfirmListener(EInvoiceBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PrefsHelper.putInt(activity, "Pref_FirstMobileBarcodeHint", Integer.valueOf(1));
    dialog.dismiss();
  }
}
