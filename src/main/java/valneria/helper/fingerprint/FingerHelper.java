/*
 * Reports whether fingerprint unlock can be offered, and runs one fingerprint scan at a time.
 * getErrorState is meant to be checked first; it names the first missing prerequisite in a fixed
 * order. authenticate then starts a scan whose outcomes go to the AuthCallback. cancelListening
 * ends that scan through the CancellationSignal that the two methods share.
 */
package valneria.helper.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.lib.valneria.R;

/**
 * Fingerprint unlock over the framework FingerprintManager (API 23 and up; callers check the SDK).
 */
@TargetApi(23)
public class FingerHelper {

    /** Why fingerprint unlock cannot be offered; None means it can. */
    public enum FingerErrorState {
        None, NoHardware, NoPermission, NoLockScreen, NoFingerprint
    }

    /**
     * Every failure, hint or unrecognised finger reaches showError as a display string; onSuccess
     * is called when a finger matches.
     */
    public interface AuthCallback {
        void showError(String description);
        void onSuccess();
    }

    public final Context context;
    public final FingerprintManager manager;
    /**
     * Non-null only while a scan started by authenticate has not yet been cancelled through
     * cancelListening.
     */
    public CancellationSignal cancelSignal;

    public FingerHelper(Context context) {
        this.context = context;
        // Null when the device offers no fingerprint service; getErrorState then reports
        // NoHardware.
        this.manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Checks hardware, permission, secure lock screen and enrolled fingers in that order,
     * returning at the first that fails; a device with no sensor and no permission reports
     * NoHardware.
     */
    public FingerErrorState getErrorState() {
        if (manager == null || !manager.isHardwareDetected())
            return FingerErrorState.NoHardware;
        if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            return FingerErrorState.NoPermission;
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardSecure())
            return FingerErrorState.NoLockScreen;
        if (!manager.hasEnrolledFingerprints())
            return FingerErrorState.NoFingerprint;
        return FingerErrorState.None;
    }

    /** Starts listening for a finger; the callback hears each failure and the one success. */
    public void authenticate(final AuthCallback callback) {
        // Any earlier scan is cancelled first, and a fresh signal is made because a cancelled
        // CancellationSignal stays cancelled.
        cancelListening();
        cancelSignal = new CancellationSignal();
        manager.authenticate(null, cancelSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // cancelListening ends the scan with this code; that is no error for the user.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
                    callback.showError(String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.showError(String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationFailed() {
                // The sensor read a finger it did not match; listening goes on, so the user can
                // simply try again.
                callback.showError(context.getString(R.string.lock_try_again));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSuccess();
            }
        }, null);
    }

    public void cancelListening() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }
}
