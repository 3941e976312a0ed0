/*
 * Sends the back control's click on the bar chart screen to BarChartActivity.onViewClicked. The
 * ButterKnife debouncing base drops clicks arriving before its posted re-enable runs, so a double
 * tap counts once.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.BarChartActivity_ViewBinding;

public class BarChartBackClickListener extends DebouncingOnClickListener {
    public final BarChartActivity activity;
    public final BarChartActivity_ViewBinding binding;

    public BarChartBackClickListener(BarChartActivity_ViewBinding binding, BarChartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged; BarChartActivity decides the action.
        this.activity.onViewClicked(view);
    }
}
