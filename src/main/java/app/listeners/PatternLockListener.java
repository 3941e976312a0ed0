/*
 * Drives the pattern lock screen by reacting to the pattern view's events and stepping through the
 * activity's step code. A completed pattern of four or more dots is checked against the stored
 * pattern (498), recorded (904) or compared with the recorded one (784); shorter ones show an
 * error. The Next, Redraw and Reset listeners read and change the same step code and saved input.
 * A confirmed match saves the pattern and posts LockSettingFinishTask.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import valneria.viewcontroller.LockSettingActivity;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.dialogs.LockDialogs;

import java.util.List;

public class PatternLockListener implements PatternLockViewListener {

    public final LockSettingActivity activity;

    public PatternLockListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    // Modes: 498 checks the old pattern, 904 records a new one, 784 confirms the new one.
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // Patterns under four dots skip every step check and leave the step code unchanged.
        if (pattern.size() >= 4) {
            String storedPattern;
            if (LockSettingActivity.getStepCode(this.activity) == 498) {
                storedPattern = LockDialogs.loadLockNumber(this.activity);
                // The attempt is stored as the saved input even when it is wrong; the step stays
                // 498 on a mismatch, so the next attempt is checked again.
                LockSettingActivity
                        .setPatternInput(this.activity, PatternLockUtils.patternToString(LockSettingActivity.getPatternLockView(this.activity), pattern));
                if (!LockSettingActivity.getPatternInput(this.activity).equals(storedPattern)) {
                    LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_wrong_pattern);
                    LockSettingActivity.getErrorText(this.activity).setText(R.string.lock_wrong_old_pattern);
                    LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
                    LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
                } else {
                    LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_choose_pattern);
                    LockSettingActivity.getPatternLockView(this.activity).clearPattern();
                    // After a correct old pattern the view is cleared and the flow moves to
                    // recording; the saved input still holds the old pattern until a new one is
                    // completed.
                    LockSettingActivity.setStepCode(this.activity, 904);
                }
            } else if (LockSettingActivity.getStepCode(this.activity) == 904) {
                // Recording does not advance the step; the Next listener moves 904 to 784 after
                // the buttons shown here are pressed.
                LockSettingActivity.getLeftButton(this.activity).setVisibility(View.VISIBLE);
                LockSettingActivity.getRightButton(this.activity).setVisibility(View.VISIBLE);
                LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_record_save);
                LockSettingActivity
                        .setPatternInput(this.activity, PatternLockUtils.patternToString(LockSettingActivity.getPatternLockView(this.activity), pattern));
            } else if (LockSettingActivity.getStepCode(this.activity) == 784) {
                if (!LockSettingActivity.getPatternInput(this.activity).equals(PatternLockUtils.patternToString(LockSettingActivity.getPatternLockView(this.activity), pattern))) {
                    LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_wrong_pattern);
                    LockSettingActivity.getErrorText(this.activity).setText(R.string.lock_wrong_first_pattern);
                    LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
                    LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
                    // The first-step button lets the Redraw listener return the flow to step 904.
                    LockSettingActivity.getFirstStepButton(this.activity).setVisibility(View.VISIBLE);
                } else {
                    LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_unlock_pattern);
                    LockDialogs.saveLockNumber(this.activity, LockSettingActivity.getPatternInput(this.activity));

                    // The half-second delay leaves the unlock prompt on screen before the activity
                    // finishes.
                    new Handler().postDelayed(new LockSettingFinishTask(this), 500L);
                }
            }
        } else {
            LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_wrong_pattern);
            LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
            LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
        }

    }

    public void onCleared() {
    }

    public void onStarted() {
        LockSettingActivity.getErrorText(this.activity).setVisibility(View.GONE);
        // In the old-pattern step the guide text is left as it is.
        if (LockSettingActivity.getStepCode(this.activity) == 904 || LockSettingActivity.getStepCode(this.activity) == 784) {
            LockSettingActivity.getGuideText(this.activity).setText(R.string.lock_release_after_complete);
        }

    }

    public void onProgress(List<PatternLockView.Dot> list) {
    }
}
