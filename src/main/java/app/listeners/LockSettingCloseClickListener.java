/*
 * Finishes LockSettingActivity on click without saving anything, so a pattern drawn but not yet
 * confirmed is dropped.
 */
package app.listeners;

import android.view.View;

import valneria.viewcontroller.LockSettingActivity;

public class LockSettingCloseClickListener implements View.OnClickListener {

    public final LockSettingActivity activity;

    public LockSettingCloseClickListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
