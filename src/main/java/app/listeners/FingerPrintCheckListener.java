/*
 * Saves the fingerprint option whenever its switch changes, storing the activity's fingerprint
 * switch state as a boolean preference under key_open_finger_printer.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.date.PrefsHelper;

import valneria.viewcontroller.LockMenuActivity;

public class FingerPrintCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LockMenuActivity activity;

    public FingerPrintCheckListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored value comes from the activity's switch, not from the isChecked argument.
        PrefsHelper
            .putBoolean(this.activity, "key_open_finger_printer", Boolean.valueOf(LockMenuActivity.getFingerprintSwitch(this.activity).isChecked()));
    }
}
