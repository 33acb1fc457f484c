// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine, which no registry here serves):
// how one series (or pie slice) is drawn.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color = 0xff0000ff;
    private boolean highlighted;

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    /** A highlighted pie slice is drawn pulled out of the pie. */
    public void setHighlighted(boolean h) { highlighted = h; }

    public boolean isHighlighted() { return highlighted; }
}
