package app.calculator;

import android.view.View;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import b.a.a.k_2;

/**
 * 同意使用者隱私權聲明和條款的夾聽器
 */
public final class PrivacyAcceptClickListener implements View.OnClickListener {
    public final k_2 dialog;
    public final DialogHelper.ChoiceCallback callback;

    public PrivacyAcceptClickListener(k_2 dialog, DialogHelper.ChoiceCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored; otherwise the dialog closes first, then the callback
        // reports acceptance with true.
        if (PrefsHelper.isFastClick()) return;
        dialog.dismiss();
        callback.onChoice(true);
    }
}
