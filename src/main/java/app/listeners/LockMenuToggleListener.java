/*
 * Flips the lock switch of LockMenuActivity on each click by reading its current checked state and
 * setting the opposite.
 */
package app.listeners;

import android.view.View;

import valneria.viewcontroller.LockMenuActivity;

public class LockMenuToggleListener implements View.OnClickListener {
    public final LockMenuActivity activity;

    public LockMenuToggleListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LockMenuActivity.getLockSwitch(this.activity).setChecked(!LockMenuActivity.getLockSwitch(this.activity).isChecked());
    }
}
