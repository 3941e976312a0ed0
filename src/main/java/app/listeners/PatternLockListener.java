package app.listeners;

import android.os.Handler;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import valneria.viewcontroller.LockSettingActivity;

import d.c.a.a.a_2;

import app.dialogs.LockDialogs;

import java.util.List;

/**
 * Works through the pattern steps for the lock setting screen, driven by the activity's mode.
 */
public class PatternLockListener implements a_2 {

    public final LockSettingActivity activity;

    public PatternLockListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    // Modes: 498 checks the old pattern, 904 records a new one, 784 confirms the new one.
    public void a(List<PatternLockView.Dot> pattern) {
        // A pattern with fewer than 4 dots is rejected in every mode and does not change the mode.
        if (pattern.size() >= 4) {
            String storedPattern;
            if (LockSettingActivity.getMode(this.activity) == 498) {
                storedPattern = LockDialogs.getSavedPattern(this.activity);
                // The drawn pattern is stored before the comparison, and getPattern reads it back.
                LockSettingActivity
                        .setPattern(this.activity, d.c.a.b.a_2.a(LockSettingActivity.getPatternLockView(this.activity), pattern));
                // A mismatch keeps the mode at 498, so the old pattern must be drawn again.
                if (!LockSettingActivity.getPattern(this.activity).equals(storedPattern)) {
                    LockSettingActivity.getHintText(this.activity).setText(R.string.lock_wrong_pattern);
                    LockSettingActivity.getErrorText(this.activity).setText(R.string.lock_wrong_old_pattern);
                    LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
                    LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
                } else {
                    LockSettingActivity.getHintText(this.activity).setText(R.string.lock_choose_pattern);
                    LockSettingActivity.getPatternLockView(this.activity).c();
                    // Moving to 904 only after a match ensures a new pattern can never be set
                    // without the old one.
                    LockSettingActivity.setMode(this.activity, 904);
                }
            } else if (LockSettingActivity.getMode(this.activity) == 904) {
                // In 904 the pattern is only held. It is saved after the confirm step, so the user
                // can retry or go on.
                LockSettingActivity.getRetryButton(this.activity).setVisibility(View.VISIBLE);
                LockSettingActivity.getConfirmButton(this.activity).setVisibility(View.VISIBLE);
                LockSettingActivity.getHintText(this.activity).setText(R.string.lock_record_save);
                LockSettingActivity
                        .setPattern(this.activity, d.c.a.b.a_2.a(LockSettingActivity.getPatternLockView(this.activity), pattern));
            } else if (LockSettingActivity.getMode(this.activity) == 784) {
                // The confirm drawing must produce the same value as the pattern held from step
                // 904.
                if (!LockSettingActivity.getPattern(this.activity).equals(d.c.a.b.a_2.a(LockSettingActivity.getPatternLockView(this.activity), pattern))) {
                    LockSettingActivity.getHintText(this.activity).setText(R.string.lock_wrong_pattern);
                    LockSettingActivity.getErrorText(this.activity).setText(R.string.lock_wrong_first_pattern);
                    LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
                    LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
                    LockSettingActivity.getRedrawButton(this.activity).setVisibility(View.VISIBLE);
                } else {
                    LockSettingActivity.getHintText(this.activity).setText(R.string.lock_unlock_pattern);
                    // The pattern is saved at once. The activity closes 500 ms later, so the
                    // unlock hint stays visible briefly.
                    LockDialogs.savePattern(this.activity, LockSettingActivity.getPattern(this.activity));

                    new Handler().postDelayed(new LockSettingFinishTask(this), 500L);
                }
            }
        } else {
            LockSettingActivity.getHintText(this.activity).setText(R.string.lock_wrong_pattern);
            LockSettingActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
            LockSettingActivity.getPatternLockView(this.activity).setViewMode(2);
        }

    }

    public void a() {
    }

    /**
     * Clears the error text when a new drawing starts. While a new pattern is being set, the hint
     * asks the user to release when done.
     */
    public void b() {
        LockSettingActivity.getErrorText(this.activity).setVisibility(View.GONE);
        if (LockSettingActivity.getMode(this.activity) == 904 || LockSettingActivity.getMode(this.activity) == 784) {
            LockSettingActivity.getHintText(this.activity).setText(R.string.lock_release_after_complete);
        }

    }

    public void b(List<PatternLockView.Dot> list) {
    }
}
