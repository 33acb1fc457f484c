// Stand-in for AChartEngine's TimeSeries (org.achartengine, which no registry here serves):
// (time, value) points, time kept as epoch milliseconds.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public synchronized void add(Date x, double y) {
        points.add(new double[] {x.getTime(), y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int i) {
        return points.get(i)[0];
    }

    public synchronized double getY(int i) {
        return points.get(i)[1];
    }
}
