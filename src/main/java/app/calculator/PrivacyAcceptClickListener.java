/*
 * Accept-button handler for the AppCompat privacy dialog. It ignores a click that PrefsHelper
 * reports as too rapid; otherwise it closes the dialog and then reports true to the caller's
 * choice callback.
 */
package app.calculator;

import android.view.View;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import androidx.appcompat.app.AlertDialog;

/**
 * 同意使用者隱私權聲明和條款的夾聽器
 */
public final class PrivacyAcceptClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DialogHelper.ChoiceCallback callback;

    public PrivacyAcceptClickListener(AlertDialog dialog, DialogHelper.ChoiceCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.isRapidClick()) return;
        dialog.dismiss();
        callback.onChoice(true);
    }
}
