/*
 * Touch listener for the expense screen's remark field. While the remark has focus or holds more
 * than ten characters, it stops parent views from intercepting the touch. It always returns false,
 * so the event still goes on to the view's own handling.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.ExpenseFragment;

public class RemarkTouchListener implements View.OnTouchListener {
    public final ExpenseFragment fragment;

    public RemarkTouchListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the view with id iRemark is handled. Touches on any other view pass through
        // unchanged.
        if (view.getId() == R.id.iRemark) {
            Log.e("valneria", "remark touch");
            EditText mEdRemark = fragment.mEdRemark;
            // Ten characters is the cutoff: an unfocused 11-character remark still blocks parent
            // interception, while a 10-character one does not.
            if (mEdRemark != null && mEdRemark.getText() != null
                    && (fragment.mEdRemark.isFocused() || fragment.mEdRemark.getText().toString().length() > 10)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // The parent gets interception back when the finger lifts.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}
