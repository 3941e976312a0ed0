package app.dialogs;

import android.content.Context;

import valneria.helper.fingerprint.FingerHelper;

import app.date.PrefsHelper;

/**
 * Fingerprint callback when scan is completed
 */

public final class FingerprintListener implements FingerHelper.AuthCallback {
    public final LockDialogs.LockCallback callback;
    public final Context context;

    public FingerprintListener(LockDialogs.LockCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void showError(String description) {
        PrefsHelper.showToast(context, description);
    }

    @Override
    public void onSuccess() {
        LockDialogs.setLocked(false);

        // Let the calling activity be notified we allow the user to continue.
        callback.onLockResult(true);

        // Dismiss the lock dialog
        LockDialogs.getLockDialog().dismiss();
        LockDialogs.getLockDialog().cancel();

        // Stop listener
        LockDialogs.getFingerHelper().cancelListening();
    }
}
