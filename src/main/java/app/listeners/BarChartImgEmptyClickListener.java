/*
 * Sends a click on the bar chart screen's empty-state image to BarChartActivity.onViewClicked. Its
 * ButterKnife debouncing base ignores clicks until a posted re-enable runs, so rapid repeat taps
 * reach the activity once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.BarChartActivity_ViewBinding;

public class BarChartImgEmptyClickListener extends DebouncingOnClickListener {
    public final BarChartActivity activity;
    public final BarChartActivity_ViewBinding binding;

    public BarChartImgEmptyClickListener(BarChartActivity_ViewBinding binding, BarChartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Handing over the tapped view lets the activity's single handler serve this image too.
        this.activity.onViewClicked(view);
    }
}
