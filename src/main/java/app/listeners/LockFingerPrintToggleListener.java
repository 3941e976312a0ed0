/*
 * Reacts to the lock switch. Turning it on opens LockSettingActivity in Setting mode to record a
 * pattern. Turning it off saves an empty string as the lock value, hides the change-code and
 * fingerprint rows, and writes false to the same fingerprint key that FingerPrintCheckListener
 * uses.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.date.PrefsHelper;
import app.dialogs.LockDialogs;

import valneria.viewcontroller.LockMenuActivity;
import valneria.viewcontroller.LockSettingActivity;

public class LockFingerPrintToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final LockMenuActivity activity;

    public LockFingerPrintToggleListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branches on the activity's lock switch state rather than on the isChecked argument.
        if (LockMenuActivity.getLockSwitch(this.activity).isChecked()) {
            Intent intent = new Intent(this.activity, LockSettingActivity.class);
            intent.putExtra("Mode", "Setting");
            this.activity.startActivity(intent);
        } else {
            LockDialogs.saveLockNumber(this.activity, "");
            LockMenuActivity.getChangeCodeLayout(this.activity).setVisibility(View.GONE);
            LockMenuActivity.getFingerprintLayout(this.activity).setVisibility(View.GONE);

            PrefsHelper.putBoolean(this.activity, "key_open_finger_printer", Boolean.valueOf(false));
        }
    }
}
