/*
 * Closes the lock menu by finishing LockMenuActivity on click, returning to the screen beneath it
 * in the back stack.
 */
package app.listeners;

import android.view.View;

import valneria.viewcontroller.LockMenuActivity;

public class LockMenuCloseClickListener implements View.OnClickListener {

    public final LockMenuActivity activity;

    public LockMenuCloseClickListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
