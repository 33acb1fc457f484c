// Stand-in for AChartEngine's ChartFactory (org.achartengine, which no registry here serves).
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
    private ChartFactory() {}

    /**
     * Unlike AChartEngine, no check that renderer and category counts match.
     */
    public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        if (series == null || renderer == null) throw new IllegalArgumentException("series and renderer are needed");
        return new GraphicalView(context, new PieChart(series, renderer));
    }
}
