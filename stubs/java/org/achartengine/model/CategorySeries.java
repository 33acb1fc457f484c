// Stand-in for AChartEngine's CategorySeries (org.achartengine, which no registry here serves):
// named values, one per pie slice.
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

    public synchronized void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public synchronized int getItemCount() {
        return values.size();
    }

    public synchronized String getCategory(int i) {
        return categories.get(i);
    }

    public synchronized double getValue(int i) {
        return values.get(i);
    }
}
