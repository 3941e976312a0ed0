/*
 * Passes every touch on the view to the activity's gesture detector when one exists.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import valneria.viewcontroller.ItemActivity;

public class ItemTouchListener implements View.OnTouchListener
{
    public final ItemActivity activity;

    public ItemTouchListener(ItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (this.activity.gestureDetector != null)
        {
            return this.activity.gestureDetector.onTouchEvent(event);
        }
        // Without a detector the touch is not consumed, so the view handles it normally.
        return false;
    }
}
