/*
 * Binds TeachAssignActivity's views: the constructor fills its two TextView fields and hooks the
 * back button to a click listener, and unbind reverses this. Holding the target and backView in
 * fields lets unbind detach the listener and clear every reference.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.TeachAssignClickListener;

public class TeachAssignActivity_ViewBinding implements Unbinder {
    public TeachAssignActivity target;

    public View backView;

    public TeachAssignActivity_ViewBinding(final TeachAssignActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
        // names the field in that error.
        target.mTextMessage1 = Utils.findRequiredViewAsType(source, R.id.text_message1, "field 'mTextMessage1'", TextView.class);
        target.mTextMessage2 = Utils.findRequiredViewAsType(source, R.id.text_message2, "field 'mTextMessage2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        // The listener gets both this binding and the target, so the button's click can reach the
        // activity's onViewClicked.
        view.setOnClickListener(new TeachAssignClickListener(this, target));
    }

    @Override
    public void unbind() {
        TeachAssignActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextMessage1 = null;
        target.mTextMessage2 = null;

        // The listener is removed before the reference is dropped, so the button no longer points
        // at the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
