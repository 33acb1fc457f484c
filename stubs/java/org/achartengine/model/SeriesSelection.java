// Stand-in for AChartEngine's SeriesSelection (org.achartengine, not served by any Maven registry): a chosen point.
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
