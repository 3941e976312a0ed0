/*
 * Leaves the item screen on a back click, reporting RESULT_CANCELED with the activity's intent
 * after an optional vibration.
 */
package app.listeners;

import android.app.Activity;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.main;

import valneria.viewcontroller.ItemActivity;

public class ItemBackClickListener implements View.OnClickListener {
    public final ItemActivity activity;

    public ItemBackClickListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled) {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }

        // The result has to be set before finish so that it is delivered to the calling activity.
        this.activity.setResult(Activity.RESULT_CANCELED, this.activity.intent);
        this.activity.finish();
    }
}
