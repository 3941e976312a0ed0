// Stand-in for AChartEngine 1.2.0's PieChart (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/** Plain slices from the start angle, clockwise; a highlighted slice is moved out a little. */
public class PieChart extends AbstractChart {
    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private float cx, cy, radius;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    /**
     * Only the slices are drawn in this stub; the library also draws each category's label and the
     * legend when the renderer asks for them.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        cx = x + width / 2f;
        cy = y + height / 2f;
        radius = Math.min(width, height) * 0.4f;
        double total = total();
        float angle = renderer.getStartAngle();
        for (int i = 0; i < series.getItemCount() && total > 0; i++) {
            float sweep = (float) (series.getValue(i) / total * 360), shift = 0;
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            if (renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).isHighlighted()) shift = radius * 0.1f;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            canvas.drawArc(new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy), angle, sweep, true, paint);
            angle += sweep;
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        double total = total();
        if (total <= 0 || Math.hypot(x - cx, y - cy) > radius) return null;
        double a = ((Math.toDegrees(Math.atan2(y - cy, x - cx)) - renderer.getStartAngle()) % 360 + 360) % 360;
        for (int i = 0; i < series.getItemCount(); i++) {
            a -= series.getValue(i) / total * 360;
            if (a < 0) return new SeriesSelection(0, i);
        }
        return null;
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) total += series.getValue(i);
        return total;
    }
}
