package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.PieChartActivity;
import valneria.viewcontroller.PieChartActivity_ViewBinding;

/**
 * Click listener that forwards clicks to PieChartActivity.
 */
public class PieChartTapListener extends b_2
{
    /**
     * Kept with the listener; which view was tapped is decided by the activity.
     */
    public final PieChartActivity_ViewBinding binding;
    public final PieChartActivity activity;

    public PieChartTapListener(PieChartActivity_ViewBinding binding, PieChartActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v)
    {
        // Every click goes to onViewClicked, which branches on the view.
        activity.onViewClicked(v);
    }
}
