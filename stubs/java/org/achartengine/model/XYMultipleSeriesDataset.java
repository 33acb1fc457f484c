// Stand-in for AChartEngine's XYMultipleSeriesDataset (org.achartengine, which no registry here serves).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    /**
     * Takes only TimeSeries; the library takes any XYSeries.
     */
    private final List<TimeSeries> series = new ArrayList<>();

    public synchronized void addSeries(TimeSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized TimeSeries getSeriesAt(int i) {
        return series.get(i);
    }
}
