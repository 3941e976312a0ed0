/*
 * Handles the answer to the first-use privacy prompt: accepting stores Pref_FirstUse as 1 through
 * PrefsHelper, declining only shows a toast and stores nothing; both answers then close the
 * FirstUsePager.
 */
package app.ui.listeners;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;

import valneria.viewcontroller.fragment.FirstUsePager;

public class FirstUsePrivacyCallback implements DialogHelper.ChoiceCallback {
    public final FirstUsePager pager;

    public FirstUsePrivacyCallback(FirstUsePager pager) {
        this.pager = pager;
    }

    @Override
    public void onChoice(boolean yes) {
        if (yes) {
            // Passing 1 as an Integer decides which type putInt stores.
            PrefsHelper.putInt(this.pager, "Pref_FirstUse", Integer.valueOf(1));
            this.pager.finish();
        } else {
            PrefsHelper.showToast(this.pager, this.pager.getString(R.string.msg_toast_privacy_without_network));
            this.pager.finish();
        }
    }
}
