/*
 * Holds the app lock screen as static state, so the pattern, fingerprint and unlock-code listeners
 * can close it from anywhere. showLockDialog builds a non-cancelable dialog, blurs the activity
 * content and wires a PatternLockListener that compares against the saved pattern string. It also
 * wires a forget button that asks for an unlock code and, when enabled on API 23 and later,
 * fingerprint authentication. isLocked is set before the dialog is built and cleared on every
 * failure path, so at most one lock dialog is built at a time. Each unlock path clears the flag,
 * closes lockDialog and reports true through the LockCallback.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import valneria.helper.fingerprint.FingerHelper;

import app.date.PrefsHelper;

import jp.wasabeef.blurry.Blurry;

public class LockDialogs {
    // These must be global, so we can dismiss this elsewhere
    public static boolean isLocked;
    /**
     * Points at the dialog built by the latest showLockDialog call.
     */
    public static Dialog lockDialog;
    // Fingerprint scanner object (null if not supported)
    public static FingerHelper fingerHelper;

    public interface LockCallback {
        void onLockResult(boolean enteredOk);
    }

    public static Dialog getLockDialog() {
        return lockDialog;
    }

    public static FingerHelper getFingerHelper() {
        return fingerHelper;
    }

    /**
     * Acts only while locked, and clears the flag first, so a second call is a no-op. It does not
     * touch fingerHelper or the blur.
     */
    public static void dismissLockDialog() {
        if (isLocked && lockDialog != null) {
            isLocked = false;
            lockDialog.dismiss();
            lockDialog.cancel();
        }
    }

    public static void resetLockedFlag() {
        isLocked = false;
    }

    /**
     * Returns its argument unchanged, so callers can use it inline.
     */
    public static boolean setLocked(boolean locked) {
        isLocked = locked;
        return locked;
    }


    /**
     * The saved pattern string, or an empty string when none is stored.
     */
    public static String loadLockNumber(Context co) {
        return PrefsHelper.getString2(co, "key_user_lock_number", "");
    }

    public static void saveLockNumber(Context co, String val) {
        PrefsHelper.putString(co, "key_user_lock_number", val);
    }

    public static void showLockDialog(final Context context, final LockCallback callback) {
        if (context == null)
            return;

        // If it's already locked.
        if (isLocked)
            return;
        // Set before the dialog is built, so a call made while this one is running returns early.
        isLocked = true;

        try {
            lockDialog = new Dialog(context);
            lockDialog.setContentView(R.layout.dialog_finger_lock);
            lockDialog.getWindow().getAttributes().windowAnimations = R.style.AnimationDialogFloatUp;
            // With cancel and outside-touch disabled, only the unlock paths can close the dialog.
            lockDialog.setCancelable(false);
            lockDialog.setCanceledOnTouchOutside(false);
            lockDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            lockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lockDialog.getWindow().getAttributes().dimAmount = 0.6f;

            // Apply blur background
            try {
                // The cast throws for a context that is not an Activity; the dialog then falls
                // back to full dimming instead of blur.
                applyBlurBackground((Activity) context);
            } catch (Exception e) {
                lockDialog.getWindow().getAttributes().dimAmount = 1f;
            }

            PatternLockView mPatternLockView = lockDialog.findViewById(R.id.pattern_lock_view);

            // Password
            String password = loadLockNumber(context);

            // TextView
            TextView title = lockDialog.findViewById(R.id.tv_title);

            // Button
            Button btnForget = lockDialog.findViewById(R.id.btn_forget);

            // check Haptic is disabled?
            if (!PrefsHelper.isVibrateEnabled(context))
                mPatternLockView.setEnableHapticFeedback(false);

            // Set listener for the lock
            mPatternLockView.addPatternLockListener(new PatternLockListener(title, context, password, mPatternLockView, callback));

            // Sub-dialog
            btnForget.setOnClickListener(new UnlockButtonListener(context, callback));

            // Check for the support right here
            if (Build.VERSION.SDK_INT >= 23 &&
                    PrefsHelper.getBoolean2(context, "key_open_finger_printer", false)) {
                // When FingerHelper reports an error or throws, fingerHelper is left null, and the
                // finger image stays in its layout state.
                try {
                    fingerHelper = new FingerHelper(context);
                    if (fingerHelper.getErrorState() == FingerHelper.FingerErrorState.None) {
                        fingerHelper.authenticate(new FingerprintListener(callback, context));

                        // Show finger scan image
                        lockDialog.findViewById(R.id.img_finger).setVisibility(View.VISIBLE);


                    } else {
                        // There has been an error. Discard the error.
                        fingerHelper = null;
                    }
                } catch (Exception e) {
                    fingerHelper = null;
                    Log.e("LogHelper", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
            }

            // The dialog is shown only for an Activity that is not finishing; otherwise the flag
            // and blur are cleared so a later call can try again.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                lockDialog.show();
            } else {
                isLocked = false;
                clearBlurBackground(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            isLocked = false;
            clearBlurBackground(context);
        }
    }

    /**
     * Apply blur background
     */
    public static void applyBlurBackground(Activity activity) {
        Blurry.Composer builder = Blurry.with(activity);

        // Blurry blurs a copy of the content scaled down by the sampling factor 2, with radius 15.
        builder.radius(15);

        builder.sampling(2);

        builder.onto((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Removes the blur from an Activity's content view; other contexts are ignored and exceptions
     * are swallowed.
     */
    public static void clearBlurBackground(Context context) {
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    Blurry.delete((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
