/*
 * Handles taps on the brightness switch of the barcode screen. Turning the switch on needs the
 * write-settings permission; when that is missing, the switch is reverted and a permission dialog
 * is shown instead. Otherwise the checked state goes into the static barcodeSwitchOn and into
 * preferences, and the brightness is set to barcodeLight or restored.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

import app.date.PrefsHelper;

public class BarcodeSwitchClickListener implements View.OnClickListener {
  public final EInvoiceBarcodeActivity activity;

  public BarcodeSwitchClickListener(EInvoiceBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Starts as true so that turning the switch off never goes through the permission check.
    boolean granted = true;
    if (activity.mSwitchBrightness.isChecked())
      granted = activity.hasWriteSettingsPermission(activity);
    if (activity.mSwitchBrightness.isChecked() && !granted) {
      activity.mSwitchBrightness.setChecked(false);
      activity.showBrightnessPermissionDialog(activity);
    } else {
      EInvoiceBarcodeActivity.barcodeSwitchOn = activity.mSwitchBrightness.isChecked();
      PrefsHelper.putBoolean(activity, "keyBarcodeSwitch", EInvoiceBarcodeActivity.barcodeSwitchOn);
      if (EInvoiceBarcodeActivity.barcodeSwitchOn) {
        activity.setBrightnessMode(activity, 0);
        // barcodeLight is written to preferences only when applying it reports success.
        if (activity.setScreenBrightness(activity, EInvoiceBarcodeActivity.barcodeLight))
          PrefsHelper.putInt(activity, "keyBarcodeLight", EInvoiceBarcodeActivity.barcodeLight);
      } else if (EInvoiceBarcodeActivity.savedBrightness != null && EInvoiceBarcodeActivity.savedBrightnessMode != null) {
        // Restores the brightness and mode saved before the switch was turned on
        activity.setScreenBrightness(activity, EInvoiceBarcodeActivity.savedBrightness);
        activity.setBrightnessMode(activity, EInvoiceBarcodeActivity.savedBrightnessMode);
      }
    }
  }
}
