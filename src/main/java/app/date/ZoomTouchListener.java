/*
 * Turns a touch on the crop view or on one of its four corner handles into a touch type string and
 * a view to move, and stores both on the CameraActivity. The corner handles' behaviour depends on
 * the activity's zoom mode. The listener always returns false, so it never consumes the event.
 */
package app.date;

import android.view.MotionEvent;
import android.view.View;

import com.lib.valneria.R;

import valneria.utils.CameraActivity;

public class ZoomTouchListener implements View.OnTouchListener {
    public final CameraActivity activity;

    public ZoomTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A view id that matches no case leaves the stored touch type and moving view as the
        // previous touch left them.
        switch (v.getId()) {
            case R.id.theView:
                CameraActivity.setTouchType(activity, "typeTheView");
                CameraActivity.setMovingView(activity, CameraActivity.getCropView(activity));
                break;
            case R.id.move_toplift:
                // In cube mode the corner handles move the whole crop view
                if (CameraActivity.getZoomMode(activity) == CameraActivity.EZoomMode.Cube) {
                    CameraActivity.setTouchType(activity, "typeTheView");
                    CameraActivity.setMovingView(activity, CameraActivity.getCropView(activity));
                } else {
                    CameraActivity.setTouchType(activity, "typeTopLift");
                    CameraActivity.setMovingView(activity, CameraActivity.getTopLeftHandle(activity));
                }
                break;
            // The top-right handle follows the same Cube-mode rule as the top-left one.
            case R.id.move_topright:
                if (CameraActivity.getZoomMode(activity) == CameraActivity.EZoomMode.Cube) {
                    CameraActivity.setTouchType(activity, "typeTheView");
                    CameraActivity.setMovingView(activity, CameraActivity.getCropView(activity));
                } else {
                    CameraActivity.setTouchType(activity, "typeTopRight");
                    CameraActivity.setMovingView(activity, CameraActivity.getTopRightHandle(activity));
                }
                break;
            // The bottom handles have no Cube check, so in every zoom mode they set their own
            // touch type and handle.
            case R.id.move_bottomlift:
                CameraActivity.setTouchType(activity, "typeBottomLift");
                CameraActivity.setMovingView(activity, CameraActivity.getBottomLeftHandle(activity));
                break;
            case R.id.move_bottomright:
                CameraActivity.setTouchType(activity, "typeBottomRight");
                CameraActivity.setMovingView(activity, CameraActivity.getBottomRightHandle(activity));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // receives it.
        return false;
    }
}
