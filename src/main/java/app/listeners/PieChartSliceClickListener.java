/*
 * Highlights the pie slice under the last touch when the chart is clicked.
 */
package app.listeners;

import android.view.View;

import valneria.viewcontroller.PieChartActivity;

import org.achartengine.model.SeriesSelection;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChartSliceClickListener implements View.OnClickListener {

    public final PieChartActivity activity;
    public final CategorySeries series;
    public final DefaultRenderer renderer;

    public PieChartSliceClickListener(PieChartActivity activity, CategorySeries series, DefaultRenderer renderer) {
        this.activity = activity;
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        // A null selection means the click hit no slice, and the current highlight is kept.
        SeriesSelection result = activity.chartView.getCurrentSeriesAndPoint();
        if (result != null) {
            // Each slice renderer is set so exactly one is highlighted. For example, selecting
            // point 2 of four turns on index 2 and clears 0, 1 and 3. The loop relies on one
            // renderer per series item.
            for (int i = 0; i < series.getItemCount(); i++)
                renderer.getSeriesRendererAt(i).setHighlighted(i == result.getPointIndex());
            activity.chartView.repaint();
        }
    }
}
