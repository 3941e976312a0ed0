/*
 * Clears the drawn pattern and hides both action buttons. On the confirming step (784) it then
 * closes the screen without saving; on the recording step (904) it restores the choose-pattern
 * prompt instead.
 */
package app.listeners;

import android.view.View;

import com.lib.valneria.R;

import valneria.viewcontroller.LockSettingActivity;

public class LockSettingResetClickListener implements View.OnClickListener {

    public final LockSettingActivity activity;

    public LockSettingResetClickListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        LockSettingActivity.getPatternLockView(this.activity).clearPattern();
        LockSettingActivity.getLeftButton(this.activity).setVisibility(View.GONE);
        LockSettingActivity.getRightButton(this.activity).setVisibility(View.GONE);
        // Other step codes get only the clearing and hiding above.
        if (LockSettingActivity.getStepCode(this.activity) == 784) {
            this.activity.finish();
        } else if (LockSettingActivity.getStepCode(this.activity) == 904) {
            LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_choose_pattern);
        }

    }
}
