// Stand-in for AChartEngine 1.2.0's XYMultipleSeriesRenderer (not served by any registry here): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/** Keeps what the plain bar chart draws with; the other settings are accepted and not used. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    public enum Orientation { HORIZONTAL }

    private final Map<Double, String> textLabels = new HashMap<>();
    private double barSpacing;
    private int xLabelsColor = Color.LTGRAY;

    public void addTextLabel(double x, String text) {
        textLabels.put(x, text);
    }

    public String getXTextLabel(double x) {
        return textLabels.get(x);
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    /**
     * From here on the setters have empty bodies and ignore their arguments in this stub, unlike
     * AChartEngine, which keeps these settings for drawing.
     */
    public void setOrientation(Orientation orientation) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void setLegendHeight(int height) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setGridColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }
}
