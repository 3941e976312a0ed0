/*
 * Connects TeachWidgetActivity's back button to a click listener, with no view fields to fill.
 * unbind removes the listener and drops both references.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.TeachWidgetClickListener;

public class TeachWidgetActivity_ViewBinding implements Unbinder {
    public TeachWidgetActivity target;

    public View backView;

    public TeachWidgetActivity_ViewBinding(final TeachWidgetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_back is missing. The text names onViewClicked in that
        // error.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new TeachWidgetClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Calling unbind twice fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
