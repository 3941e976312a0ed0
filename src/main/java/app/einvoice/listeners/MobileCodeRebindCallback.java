/*
 * After the user confirms a rebind on the barcode screen, it logs the event, blanks the saved
 * mobile code and verify code, asks the screen to update its widget and closes the screen. If the
 * user declines, nothing changes.
 */
package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

import app.analytics.EventTracker;
import app.date.DialogHelper;
import app.date.PrefsHelper;

public class MobileCodeRebindCallback implements DialogHelper.ConfirmCallback {
    public final EInvoiceBarcodeActivity activity;

    public MobileCodeRebindCallback(EInvoiceBarcodeActivity barcodeActivity) {
        this.activity = barcodeActivity;
    }

    @Override
    public void onResult(boolean confirmed) {
        EInvoiceBarcodeActivity barcodeActivity = activity;
        if (confirmed) {
            EventTracker.trackFinanceEvent(barcodeActivity, "手機條碼-重新綁定");
            PrefsHelper.putString(barcodeActivity, "keyMobileCode", "");
            PrefsHelper.putString(barcodeActivity, "keyVerifyCode", "");
            activity.sendWidgetUpdate();
            activity.finish();
        }
    }
}
