// Stand-in for AChartEngine 1.2.0's SeriesSelection (not served by any registry here): only the members this app calls.
package org.achartengine.model;

public class SeriesSelection {
    private final int seriesIndex, pointIndex;

    public SeriesSelection(int seriesIndex, int pointIndex) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }
}
