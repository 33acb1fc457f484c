// Stand-in for AChartEngine's DefaultRenderer (org.achartengine, which no registry here serves): how a chart
// is drawn. The stand-in draws no legend, zoom buttons or pan/zoom gestures; those settings are only kept.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private float startAngle;
    private boolean displayValues, showLabels = true, showLegend = true;
    private int labelsColor = 0xffcccccc;
    private float labelsTextSize = 10;
    private boolean panEnabled = true, zoomEnabled = true, zoomButtonsVisible, clickEnabled;
    private int[] margins = {20, 30, 10, 20};

    /** Degrees clockwise from 3 o'clock where the first slice starts. */
    public void setStartAngle(float a) { startAngle = a; }

    public float getStartAngle() { return startAngle; }

    /** Draw each slice's value next to its label. */
    public void setDisplayValues(boolean b) { displayValues = b; }

    public boolean isDisplayValues() { return displayValues; }

    public void setShowLegend(boolean b) { showLegend = b; }

    public void setShowLabels(boolean b) { showLabels = b; }

    public boolean isShowLabels() { return showLabels; }

    public void setLabelsColor(int c) { labelsColor = c; }

    public int getLabelsColor() { return labelsColor; }

    public void setLabelsTextSize(float s) { labelsTextSize = s; }

    public float getLabelsTextSize() { return labelsTextSize; }

    public void setPanEnabled(boolean b) { panEnabled = b; }

    public void setZoomEnabled(boolean b) { zoomEnabled = b; }

    public void setZoomButtonsVisible(boolean b) { zoomButtonsVisible = b; }

    public void setClickEnabled(boolean b) { clickEnabled = b; }

    /** top, left, bottom, right, in pixels. */
    public void setMargins(int[] m) { margins = m; }

    public int[] getMargins() { return margins; }

    public void addSeriesRenderer(SimpleSeriesRenderer r) { renderers.add(r); }

    public int getSeriesRendererCount() { return renderers.size(); }

    public SimpleSeriesRenderer getSeriesRendererAt(int i) { return renderers.get(i); }
}
