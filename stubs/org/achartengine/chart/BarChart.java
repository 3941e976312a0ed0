// Stand-in for AChartEngine 1.2.0's BarChart (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Plain bars: one slot per point, the series of a slot side by side, text labels under the slots. */
public class BarChart extends AbstractChart {
    public enum Type { DEFAULT }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private float left, slot;

    /**
     * The type is ignored and series always stand side by side; the library's STACKED and HEAPED
     * types, which this enum lacks, pile them up instead.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Only the bars and the x text labels are drawn in this stub; the library also draws axes, y
     * labels, grid and legend as the renderer asks.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int n = 0, count = dataset.getSeriesCount();
        double min = 0, max = 0;
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            n = Math.max(n, series.getItemCount());
            for (int i = 0; i < series.getItemCount(); i++) {
                min = Math.min(min, series.getY(i));
                max = Math.max(max, series.getY(i));
            }
        }
        if (n == 0) return;
        float textSize = renderer.getLabelsTextSize(), bottom = y + height - textSize * 1.5f;
        float scale = max > min ? (float) ((bottom - y) / (max - min)) : 0, zero = bottom + (float) (min * scale);
        left = x;
        slot = width / (float) n;
        float bar = slot / (1 + (float) renderer.getBarSpacing()) / count;
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s % renderer.getSeriesRendererCount()).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float bx = x + i * slot + (slot - bar * count) / 2 + s * bar, by = zero - (float) (series.getY(i) * scale);
                canvas.drawRect(bx, Math.min(by, zero), bx + bar, Math.max(by, zero), paint);
            }
        }
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            String label = renderer.getXTextLabel(i + 1);
            if (label != null) canvas.drawText(label, x + (i + 0.5f) * slot, y + height - textSize * 0.3f, paint);
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        // Any point in a slot's column selects series 0 in this stub; the library tests each bar's
        // own area, so a touch above a bar or on another series' bar gives a different answer.
        int i = slot > 0 ? (int) ((x - left) / slot) : -1;
        return i >= 0 && dataset.getSeriesCount() > 0 && i < dataset.getSeriesAt(0).getItemCount() ? new SeriesSelection(0, i) : null;
    }
}
