// Stand-in for AChartEngine's GraphicalView (org.achartengine, which no registry here serves): the View a
// chart is drawn in. getCurrentSeriesAndPoint(float x) is this app's own variant of the library's call.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {
    private final AbstractChart chart;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        this.chart = chart;
    }

    /** Redraws after the series or renderer changed; may be called from any thread. */
    public void repaint() {
        postInvalidate();
    }

    /** The point whose screen x is nearest to x, or null when the chart has none. */
    public SeriesSelection getCurrentSeriesAndPoint(float x) {
        return chart.nearestPoint(x, getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }
}
