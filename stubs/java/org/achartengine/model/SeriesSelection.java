// Stand-in for AChartEngine's SeriesSelection (org.achartengine, which no registry here serves): a chosen point.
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
