// Stand-in for AChartEngine 1.2.0's AbstractChart (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;

public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** The series item drawn at (x, y) in the last draw, or null. */
    public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y);
}
