package valneria.viewcontroller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.c_2;

import com.lib.valneria.R;

import app.ui.listeners.TempletClickHandler1;
import app.ui.listeners.TempletClickHandler2;

public class TempletFragment_ViewBinding implements Unbinder {
    public TempletFragment target;

    /**
     * These views are kept only so that a() can detach their click listeners.
     */
    public View viewBtnEdit;
    public View viewBtnAdd;

    public TempletFragment_ViewBinding(TempletFragment target, View source) {
        this.target = target;

        View view;
        target.mListView = c_2.b(source, R.id.listview, "field 'mListView'", ListView.class);
        view = c_2.a(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = c_2.a(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
        viewBtnEdit = view;
        // Both buttons have their own handler, and each handler gets this binding and the
        // fragment.
        view.setOnClickListener(new TempletClickHandler1(this, target));
        target.mBottom = c_2.b(source, R.id.bottom, "field 'mBottom'", RelativeLayout.class);
        target.mBgTransview = c_2.b(source, R.id.bg_transview, "field 'mBgTransview'", RelativeLayout.class);
        view = c_2.a(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = c_2.a(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new TempletClickHandler2(this, target));
        target.mTextHint = c_2.b(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
    }

    @Override
    public void a() {
        TempletFragment target = this.target;
        // Unbinding works only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mBtnEdit = null;
        target.mBottom = null;
        target.mBgTransview = null;
        target.mBtnAdd = null;
        target.mTextHint = null;

        // Removing the listeners drops their references to this binding and the fragment.
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
