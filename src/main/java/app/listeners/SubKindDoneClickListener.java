/*
 * Handles the sub-kind screen's Done button. After an optional vibration it finishes the activity
 * with RESULT_CANCELED, so the caller receives activity.intent with a cancelled result code.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.main;

import valneria.viewcontroller.SubKindActivity;

/**
 * Closes the sub-kind screen and returns the activity's intent.
 */
public class SubKindDoneClickListener implements View.OnClickListener {
    public final SubKindActivity activity;

    public SubKindDoneClickListener(SubKindActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Vibration is skipped when main.vibrateEnabled is off.
        if (main.vibrateEnabled) {
            Vibrator v2 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(main.vibrateDuration);
        }
        activity.setResult(Activity.RESULT_CANCELED, activity.intent);
        activity.finish();
    }
}
