/*
 * Flips the fingerprint switch on each tap, with no debouncing, by reading its current state and
 * writing the opposite.
 */
package app.listeners;

import android.view.View;

import valneria.viewcontroller.LockMenuActivity;

/**
 * Tapping the row flips the fingerprint switch.
 */
public class LockMenuFingerprintClickListener implements View.OnClickListener {
    public final LockMenuActivity activity;

    public LockMenuFingerprintClickListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Because each tap reverses the state, two quick taps leave the switch as it started.
        LockMenuActivity.getFingerprintSwitch(this.activity)
            .setChecked(!LockMenuActivity.getFingerprintSwitch(this.activity).isChecked());
    }
}
