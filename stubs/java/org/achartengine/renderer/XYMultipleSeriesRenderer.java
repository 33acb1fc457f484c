// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine, which no registry here serves).
// Axis titles and y labels are not drawn; their settings are only kept.
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private boolean applyBackground, showAxes = true;
    private int backgroundColor, marginsColor;
    private float axisTitleTextSize = 12;
    private int yLabels = 5;
    /**
     * One y range only; AChartEngine keeps a range per scale.
     */
    private double yMin = Double.NaN, yMax = Double.NaN;

    public void setApplyBackgroundColor(boolean b) { applyBackground = b; }

    public boolean isApplyBackgroundColor() { return applyBackground; }

    public void setBackgroundColor(int c) { backgroundColor = c; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setAxisTitleTextSize(float s) { axisTitleTextSize = s; }

    public void setShowAxes(boolean b) { showAxes = b; }

    public boolean isShowAxes() { return showAxes; }

    public void setYLabels(int n) { yLabels = n; }

    public void setMarginsColor(int c) { marginsColor = c; }

    public int getMarginsColor() { return marginsColor; }

    public void setYAxisMax(double v) { yMax = v; }

    public double getYAxisMax() { return yMax; }

    public void setYAxisMin(double v) { yMin = v; }

    public double getYAxisMin() { return yMin; }
}
