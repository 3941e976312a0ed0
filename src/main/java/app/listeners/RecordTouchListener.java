/*
 * Passes every touch on the view to RecordActivity's gesture detector and returns the detector's
 * result, so touches it does not handle fall through to the view's own handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import valneria.viewcontroller.RecordActivity;

public class RecordTouchListener implements View.OnTouchListener {

    public final RecordActivity activity;

    public RecordTouchListener(RecordActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return RecordActivity.getGestureDetector(this.activity).onTouchEvent(motionEvent);
    }
}
