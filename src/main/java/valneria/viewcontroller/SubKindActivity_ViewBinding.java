/*
 * Attaches listeners to a SubKindActivity's next-month and previous-month buttons; each listener
 * holds this binding and the activity. unbind removes them and releases the activity; a second
 * unbind throws IllegalStateException.
 */
package valneria.viewcontroller;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.SubKindPressListener;
import app.listeners.SubKindTapListener;

// ---------------------------------------------------------
// SubKindActivity 的 View 綁定
// ---------------------------------------------------------
public class SubKindActivity_ViewBinding
        implements Unbinder {

    // ---------------------------------------------------------
    // Fields
    // ---------------------------------------------------------
    public SubKindActivity target;
    public View nextTimeView;
    public View lastTimeView;

    // ---------------------------------------------------------
    // Class Initialization
    // ---------------------------------------------------------
    public SubKindActivity_ViewBinding(final SubKindActivity target, View source) {
        this.target = target;

        // 綁定上下月份按鈕
        View view;
        // findRequiredView fails with the quoted method name in its message if the button is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_next_time, "method 'onViewClicked'");
        nextTimeView = view;
        view.setOnClickListener(new SubKindTapListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_last_time, "method 'onViewClicked'");
        lastTimeView = view;
        view.setOnClickListener(new SubKindPressListener(this, target));
    }

    @Override
    public void unbind() {
        SubKindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so a second unbind fails the null check above; then the
        // listeners, which hold the activity, are removed from both views.
        this.target = null;

        nextTimeView.setOnClickListener(null);
        nextTimeView = null;
        lastTimeView.setOnClickListener(null);
        lastTimeView = null;
    }
}
