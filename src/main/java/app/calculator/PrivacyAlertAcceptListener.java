package app.calculator;

import android.app.AlertDialog;
import android.view.View;

import app.date.DialogHelper;
import app.date.PrefsHelper;

/**
 * AlertDialog版本的隱私權同意連聽器
 */
public final class PrivacyAlertAcceptListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DialogHelper.ChoiceCallback callback;

    public PrivacyAlertAcceptListener(AlertDialog dialog, DialogHelper.ChoiceCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Same as PrivacyAcceptClickListener: rapid repeats are ignored, then the dialog closes and
        // the callback gets true.
        if (PrefsHelper.isRapidClick()) return;
        dialog.dismiss();
        callback.onChoice(true);
    }
}
