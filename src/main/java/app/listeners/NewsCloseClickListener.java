/*
 * Closes the news screen on a click and returns a cancelled result with the activity's intent. It
 * vibrates first when the global vibrate setting is on.
 */
package app.listeners;

import android.app.Activity;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.main;

import valneria.viewcontroller.NewsActivity;

public class NewsCloseClickListener implements View.OnClickListener {

    public final NewsActivity activity;

    public NewsCloseClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // vibrateEnabled and vibrateDuration are shared static settings, read again on each click.
        if (main.vibrateEnabled)
            ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        // Set before finish() so the caller receives the result with this intent.
        activity.setResult(Activity.RESULT_CANCELED, activity.intent);
        activity.finish();
    }
}
