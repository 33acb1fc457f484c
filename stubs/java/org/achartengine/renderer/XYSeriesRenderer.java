// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine, which no registry here serves). The point
// marks are this app's own additions to the library: drawables centred on the series' first and last points.
package org.achartengine.renderer;

import android.graphics.drawable.Drawable;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1;
    private Drawable startMark, endMark;

    public void setLineWidth(float w) { lineWidth = w; }

    public float getLineWidth() { return lineWidth; }

    public void setStartPointMark(Drawable d) { startMark = d; }

    public Drawable getStartPointMark() { return startMark; }

    public void setEndPointMark(Drawable d) { endMark = d; }

    public Drawable getEndPointMark() { return endMark; }
}
