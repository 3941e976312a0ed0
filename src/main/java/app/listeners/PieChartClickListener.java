/*
 * Sends each click on a bound view to PieChartActivity.onViewClicked. The debouncing base class
 * drops clicks that come too soon after an earlier one.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.PieChartActivity;
import valneria.viewcontroller.PieChartActivity_ViewBinding;

/**
 * Click listener that forwards clicks to PieChartActivity.
 */
public class PieChartClickListener extends DebouncingOnClickListener
{
    public final PieChartActivity_ViewBinding binding;
    public final PieChartActivity activity;

    public PieChartClickListener(PieChartActivity_ViewBinding binding, PieChartActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v)
    {
        // The clicked view is passed through so onViewClicked can tell the bound views apart.
        activity.onViewClicked(v);
    }
}
