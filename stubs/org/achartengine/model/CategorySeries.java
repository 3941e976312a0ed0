// Stand-in for AChartEngine 1.2.0's CategorySeries (not served by any registry here): only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(double value) {
        add(String.valueOf(categories.size()), value);
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        return values.size();
    }

    /** The values as points (1, v0), (2, v1), ... */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) series.add(i + 1, values.get(i));
        return series;
    }
}
