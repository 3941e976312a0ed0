/*
 * Acts on the user's answer to a prompt about the system write-settings permission, which the
 * barcode screen's brightness switch relies on. A yes opens this app's page for that permission. A
 * no turns the static switch flag off and unchecks the switch to match.
 */
package app.einvoice.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

import app.date.DialogHelper;

public class BrightnessPermissionCallback implements DialogHelper.ConfirmCallback {
    public final EInvoiceBarcodeActivity activity;
    public final Context context;

    public BrightnessPermissionCallback(EInvoiceBarcodeActivity barcodeActivity, Context brightnessContext) {
        this.activity = barcodeActivity;
        this.context = brightnessContext;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            // NEW_TASK is added because the context passed in may not be an Activity.
            context.startActivity(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                    .setData(Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // The flag is static, so it stays off for every barcode screen, not just this one.
        EInvoiceBarcodeActivity.barcodeSwitchOn = false;
        activity.mSwitchBrightness.setChecked(EInvoiceBarcodeActivity.barcodeSwitchOn);
    }
}
