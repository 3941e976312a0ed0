/*
 * Handles touches on the tRemark view while the remark field is focused or holds more than 10
 * characters. It stops the parent from intercepting the gesture and hands interception back on
 * ACTION_UP.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.TransFragment;

public class TransRemarkTouchListener implements View.OnTouchListener {

    public final TransFragment fragment;

    public TransRemarkTouchListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        if (view.getId() == R.id.tRemark) {
            Log.e("valneria", "remark touch");
            if (fragment.mEdRemark.isFocused() || fragment.mEdRemark.getText().toString().length() > 10) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking keeps the action code; ACTION_UP hands interception back.
                if ((motion.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the view's own handling, so the field still receives
        // its touches.
        return false;
    }
}
