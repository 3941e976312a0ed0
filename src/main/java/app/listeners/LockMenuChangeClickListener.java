/*
 * Opens LockSettingActivity with the Mode extra set to Change on each click; the lock menu is not
 * finished, so it stays beneath the new screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import valneria.viewcontroller.LockMenuActivity;
import valneria.viewcontroller.LockSettingActivity;

public class LockMenuChangeClickListener implements View.OnClickListener {

    public final LockMenuActivity activity;

    public LockMenuChangeClickListener(LockMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, LockSettingActivity.class);
        intent.putExtra("Mode", "Change");
        this.activity.startActivity(intent);
    }
}
