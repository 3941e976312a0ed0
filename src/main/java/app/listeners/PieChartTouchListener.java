/*
 * Passes every touch on a pie chart view to the activity's gesture detector. The event counts as
 * consumed exactly when the detector handled it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import valneria.viewcontroller.PieChartActivity;

public class PieChartTouchListener implements View.OnTouchListener {

    public final PieChartActivity activity;

    public PieChartTouchListener(PieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return activity.gestureDetector.onTouchEvent(e);
    }
}
