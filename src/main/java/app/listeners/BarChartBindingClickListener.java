package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.BarChartActivity_ViewBinding;

/**
 * Routes a bound view click to the bar chart activity.
 */
public class BarChartBindingClickListener extends b_2 {
    public final BarChartActivity activity;
    public final BarChartActivity_ViewBinding binding;

    public BarChartBindingClickListener(BarChartActivity_ViewBinding binding, BarChartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Every view goes to onViewClicked, which tells the clicked views apart.
     */
    @Override
    public void a(View view) {
        this.activity.onViewClicked(view);
    }
}
