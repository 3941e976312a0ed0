package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.CycleActivity;
import valneria.viewcontroller.CycleActivity_ViewBinding;

/**
 * Passes the clicked view unchanged to CycleActivity.onViewClicked. The binding is held but not
 * used here.
 */
public class CycleViewClickF extends b_2 {
    public final CycleActivity_ViewBinding binding;
    public final CycleActivity activity;

    public CycleViewClickF(CycleActivity_ViewBinding binding, CycleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onViewClicked(v);
    }
}
