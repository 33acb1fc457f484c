// Stand-in for AChartEngine's AbstractChart (org.achartengine, which no registry here serves): a chart that
// GraphicalView draws.
package org.achartengine.chart;

import android.graphics.Canvas;

import org.achartengine.model.SeriesSelection;

public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int width, int height);

    /** The point drawn nearest to screen x in a view of this width, or null. */
    public SeriesSelection nearestPoint(float x, int width) {
        return null;
    }
}
