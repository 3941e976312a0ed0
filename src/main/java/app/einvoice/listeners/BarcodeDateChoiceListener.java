/*
 * Handles a pick in the date-range list: cancels the dialog, stores the index in dateRangeIndex
 * and shows the matching label, so sequences must follow the dialog's item order.
 */
package app.einvoice.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

public class BarcodeDateChoiceListener implements DialogInterface.OnClickListener {
  public final EInvoiceBarcodeActivity activity;
  public final CharSequence[] sequences;

  public BarcodeDateChoiceListener(EInvoiceBarcodeActivity activity, CharSequence[] sequences) {
    this.activity = activity;
    this.sequences = sequences;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    activity.dateRangeIndex = which;
    activity.mBtnChoiceDate.setText(sequences[which]);
  }
}
