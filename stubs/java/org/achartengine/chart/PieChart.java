// Stand-in for AChartEngine's PieChart (org.achartengine, which no registry here serves): slices in the
// series renderers' colours, labels outside the pie.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends AbstractChart {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        int[] m = renderer.getMargins();
        float left = m[1], top = m[0], right = width - m[3], bottom = height - m[2];
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        float r = Math.min(right - left, bottom - top) / 2 * 0.8f;
        if (r <= 0) return;
        int n = series.getItemCount();
        double total = 0;
        for (int i = 0; i < n; i++) total += series.getValue(i);
        if (total <= 0) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(renderer.getLabelsColor());
        text.setTextSize(renderer.getLabelsTextSize());
        text.setTextAlign(Paint.Align.CENTER);
        float angle = renderer.getStartAngle();
        for (int i = 0; i < n; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = 0, dy = 0;
            boolean hasRenderer = i < renderer.getSeriesRendererCount();
            if (hasRenderer && renderer.getSeriesRendererAt(i).isHighlighted()) {
                dx = (float) (Math.cos(mid) * r * 0.1);
                dy = (float) (Math.sin(mid) * r * 0.1);
            }
            // Slices past the last series renderer are drawn grey here, whereas AChartEngine's
            // factory refuses such a count mismatch.
            p.setColor(hasRenderer ? renderer.getSeriesRendererAt(i).getColor() : 0xff888888);
            canvas.drawArc(new RectF(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy), angle, sweep, true, p);
            if (renderer.isShowLabels() && renderer.getLabelsTextSize() > 0) {
                String label = series.getCategory(i);
                if (renderer.isDisplayValues()) label += " " + series.getValue(i);
                float lr = r * 1.12f;
                canvas.drawText(label, cx + dx + (float) Math.cos(mid) * lr,
                        cy + dy + (float) Math.sin(mid) * lr + text.getTextSize() / 3, text);
            }
            angle += sweep;
        }
    }
}
