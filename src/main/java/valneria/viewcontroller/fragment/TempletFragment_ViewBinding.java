/*
 * Finds each of TempletFragment's views by id in the inflated layout, stores them in the
 * fragment's fields, and wires the Edit and Add buttons to click listeners that hold this binding
 * and the fragment. The required lookups fail during construction if an id is missing or has the
 * wrong type. unbind reverses the work: it nulls the fields and clears the listeners.
 */
package valneria.viewcontroller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.ui.listeners.TempletEditClickListener;
import app.ui.listeners.TempletAddClickListener;

public class TempletFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as cleared.
     */
    public TempletFragment target;

    /**
     * The button views are kept so unbind can still remove their listeners after the fragment's
     * fields are nulled.
     */
    public View viewBtnEdit;
    public View viewBtnAdd;

    public TempletFragment_ViewBinding(TempletFragment target, View source) {
        this.target = target;

        // Reused as a temporary for each button lookup before the view is cast and stored.
        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
        viewBtnEdit = view;
        view.setOnClickListener(new TempletEditClickListener(this, target));
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", RelativeLayout.class);
        target.mBgTransview = Utils.findRequiredViewAsType(source, R.id.bg_transview, "field 'mBgTransview'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new TempletAddClickListener(this, target));
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
    }

    @Override
    public void unbind() {
        TempletFragment target = this.target;
        // Guards against a second unbind, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mBtnEdit = null;
        target.mBottom = null;
        target.mBgTransview = null;
        target.mBtnAdd = null;
        target.mTextHint = null;

        // Clearing the listeners stops the buttons from keeping this binding and the fragment
        // reachable.
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
