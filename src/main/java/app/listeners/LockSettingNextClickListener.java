/*
 * Advances the pattern-setting flow when Next is pressed. It resets the pattern view and hides the
 * two action buttons and the error text. On the recording step it then moves to the confirming
 * step; on the confirming step it saves the recorded pattern and closes the screen.
 */
package app.listeners;

import android.view.View;

import com.lib.valneria.R;

import valneria.viewcontroller.LockSettingActivity;

import app.dialogs.LockDialogs;

public class LockSettingNextClickListener implements View.OnClickListener {

    public final LockSettingActivity activity;

    public LockSettingNextClickListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        LockSettingActivity.getPatternLockView(this.activity).clearPattern();
        LockSettingActivity.getLeftButton(this.activity).setVisibility(View.GONE);
        LockSettingActivity.getRightButton(this.activity).setVisibility(View.GONE);
        LockSettingActivity.getErrorText(this.activity).setVisibility(View.GONE);
        // Any other step code, such as the old-pattern check, gets only the reset above.
        if (LockSettingActivity.getStepCode(this.activity) == 904) {
            LockSettingActivity.setStepCode(this.activity, 784);
            LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_draw_again);
        } else if (LockSettingActivity.getStepCode(this.activity) == 784) {
            LockDialogs.saveLockNumber(this.activity, LockSettingActivity.getPatternInput(this.activity));
            this.activity.finish();
        }

    }
}
