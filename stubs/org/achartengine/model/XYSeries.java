// Stand-in for AChartEngine 1.2.0's XYSeries (not served by any registry here): only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public double getY(int index) {
        return points.get(index)[1];
    }

    public int getItemCount() {
        return points.size();
    }
}
