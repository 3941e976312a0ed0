package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets touches reach the view's own handlers; returning true here would swallow them instead.
 */
public class IgnoreTouchListener implements View.OnTouchListener {
    public final CalendarFragment calendar;

    public IgnoreTouchListener(CalendarFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never consumes the event, so normal touch handling continues.
        return false;
    }
}
