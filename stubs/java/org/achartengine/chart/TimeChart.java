// Stand-in for AChartEngine's TimeChart (org.achartengine, which no registry here serves): each series as a
// line over time inside the renderer's margins, with the optional start and end point marks.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TimeChart extends AbstractChart {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** {minX, maxX, minY, maxY}: x over all points, y from the renderer where set, else from the points. */
    private double[] range() {
        // The x range always comes from the data, since this stub has no renderer x limits, which
        // AChartEngine honours.
        double[] r = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            TimeSeries ts = dataset.getSeriesAt(s);
            for (int i = 0; i < ts.getItemCount(); i++) {
                r[0] = Math.min(r[0], ts.getX(i));
                r[1] = Math.max(r[1], ts.getX(i));
                r[2] = Math.min(r[2], ts.getY(i));
                r[3] = Math.max(r[3], ts.getY(i));
            }
        }
        if (!Double.isNaN(renderer.getYAxisMin())) r[2] = renderer.getYAxisMin();
        if (!Double.isNaN(renderer.getYAxisMax())) r[3] = renderer.getYAxisMax();
        if (r[1] <= r[0]) r[1] = r[0] + 1;
        if (r[3] <= r[2]) r[3] = r[2] + 1;
        return r;
    }

    private float sx(double x, double[] r, int width) {
        int[] m = renderer.getMargins();
        return (float) (m[1] + (x - r[0]) / (r[1] - r[0]) * (width - m[1] - m[3]));
    }

    private float sy(double y, double[] r, int height) {
        int[] m = renderer.getMargins();
        double v = Math.max(r[2], Math.min(r[3], y));
        return (float) (height - m[2] - (v - r[2]) / (r[3] - r[2]) * (height - m[0] - m[2]));
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        int[] m = renderer.getMargins();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, width, height, p);
        if (renderer.isApplyBackgroundColor()) {
            p.setColor(renderer.getBackgroundColor());
            canvas.drawRect(m[1], m[0], width - m[3], height - m[2], p);
        }
        double[] r = range();
        // Only the axis lines are drawn, without the date labels AChartEngine's TimeChart puts
        // along the x axis.
        if (renderer.isShowAxes()) {
            p.setColor(renderer.getLabelsColor());
            canvas.drawLine(m[1], height - m[2], width - m[3], height - m[2], p);
            canvas.drawLine(m[1], m[0], m[1], height - m[2], p);
        }
        p.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            TimeSeries ts = dataset.getSeriesAt(s);
            int n = ts.getItemCount();
            if (n == 0) continue;
            SimpleSeriesRenderer sr = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : null;
            XYSeriesRenderer xr = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : null;
            p.setColor(sr != null ? sr.getColor() : 0xff0000ff);
            p.setStrokeWidth(xr != null ? xr.getLineWidth() : 1);
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float x = sx(ts.getX(i), r, width), y = sy(ts.getY(i), r, height);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            canvas.drawPath(path, p);
            if (xr != null) {
                mark(canvas, xr.getStartPointMark(), sx(ts.getX(0), r, width), sy(ts.getY(0), r, height));
                mark(canvas, xr.getEndPointMark(), sx(ts.getX(n - 1), r, width), sy(ts.getY(n - 1), r, height));
            }
        }
    }

    private static void mark(Canvas canvas, Drawable d, float x, float y) {
        if (d == null) return;
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 16;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 16;
        d.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
        d.draw(canvas);
    }

    @Override
    public SeriesSelection nearestPoint(float x, int width) {
        double[] r = range();
        SeriesSelection best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            TimeSeries ts = dataset.getSeriesAt(s);
            for (int i = 0; i < ts.getItemCount(); i++) {
                float d = Math.abs(sx(ts.getX(i), r, width) - x);
                if (d < bestDist) {
                    bestDist = d;
                    best = new SeriesSelection(s, i);
                }
            }
        }
        return best;
    }
}
