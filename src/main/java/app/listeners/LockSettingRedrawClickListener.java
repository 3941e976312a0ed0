/*
 * Restarts pattern recording after a failed confirmation. It sets step 904, restores the
 * choose-pattern prompt, and hides the error text and the first-step button shown on that failure.
 */
package app.listeners;

import android.view.View;

import com.lib.valneria.R;

import valneria.viewcontroller.LockSettingActivity;

public class LockSettingRedrawClickListener implements View.OnClickListener {

    public final LockSettingActivity activity;

    public LockSettingRedrawClickListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        LockSettingActivity.setStepCode(this.activity, 904);
        LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_choose_pattern);
        LockSettingActivity.getErrorText(this.activity).setVisibility(View.GONE);
        LockSettingActivity.getFirstStepButton(this.activity).setVisibility(View.GONE);
        // The saved input is not reset here; the next completed pattern at step 904 overwrites it.
        LockSettingActivity.getPatternLockView(this.activity).clearPattern();
    }
}
