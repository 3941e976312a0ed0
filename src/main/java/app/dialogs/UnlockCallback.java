package app.dialogs;

import com.lib.valneria.R;

import valneria.helper.fingerprint.FingerHelper;

import app.date.DialogHelper;
import app.date.PrefsHelper;

public class UnlockCallback implements DialogHelper.TextInputCallback {
    public final UnlockButtonListener owner;

    public UnlockCallback(UnlockButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(boolean enteredOk, String text) {

        if (enteredOk) {
            // If the user entered "3895237923481", clear the saved pattern.
            if (text.equals("3895237923481")) {
                LockDialogs.saveLockNumber(owner.context, "");

                // Dismiss the lock dialog.
                LockDialogs.dismissLockDialog();

                // Let the calling activity be notified we allow the user to continue.
                owner.callback.onLockResult(true);

                // Stop fingerprint listener (if any)
                FingerHelper fingerHelper = LockDialogs.getFingerHelper();
                if (fingerHelper != null)
                    fingerHelper.cancelListening();
            } else {
                PrefsHelper.showToast(owner.context, owner.context.getString(R.string.lock_wrong_password_unlock));
            }
        }
    }
}
