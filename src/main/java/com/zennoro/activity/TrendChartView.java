/*
 * Draws a trip's acceleration values as a time chart and shows a marker with the value under the
 * user's finger. The constructor flattens every position of every segment into one list, labels
 * the start and end times, and builds the chart from that list. Touch down and move store the x
 * coordinate and call updateMarkPosition. That method asks the chart which point lies at that x
 * and reads the value from the same list, so chart points and list entries share indices. Lifting
 * or cancelling the touch hides the marker.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.TripTrackPosition;
import com.zennoro.bean.TripTrackStatistics;
import com.zennoro.util.DateUtil;
import com.zennoro.util.TripFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.TimeChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TrendChartView extends LinearLayout implements View.OnTouchListener {
    private Context context;
    private TimeChart timeChart;
    private RelativeLayout markLayer;
    private RelativeLayout chartContainer;
    private ImageView lineImage;
    private TextView startTimeText;
    private TextView endTimeText;
    private FrameLayout rootLayout;
    private TextView speedText;
    private TextView unitText;
    private float touchX;
    private boolean touching = false;
    /**
     * Must hold at least one position across its segments; the constructor reads the first and
     * last entries and would throw on an empty trip.
     */
    private TripTrackStatistics stats = null;
    /**
     * All segment positions flattened in order; entry i is the data behind chart point i.
     */
    private List<TripTrackPosition> positions = null;
    private GraphicalView graphicalView;
    private Drawable startMark;
    private Drawable endMark;
    /**
     * Subtracted from the touch x before placing the marker layer; computed once in initView from
     * the finger drawable.
     */
    private float markOffset = 0;
    /**
     * Width of the left and right chart margins in dp; touches inside either band hide the marker.
     */
    private final float edgeMarginDp = 18;
    private final float markOffsetDp = 8;
    private final double yAxisLimit = 5; // 固定Y轴坐标为-5～5
    private boolean showed = false;

    public boolean isShowed() {
        return showed;
    }

    public TrendChartView(Context ctx, TripTrackStatistics trackStats) {
        super(ctx);
        this.context = ctx;
        this.stats = trackStats;
        initView(ctx);
    }

    /**
     * Rounds half up: 1.5 dp at density 3.0 gives 4.5 + 0.5 = 5.0, so 5 px; at density 1.0 it
     * gives 2.0, so 2 px.
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initView(Context ctx) {
        setBackgroundColor(0x00FFFFFF);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout = (FrameLayout) LayoutInflater.from(ctx).inflate(R.layout.view_smoothchart, null);
        addView(rootLayout, params);
        chartContainer = (RelativeLayout) rootLayout.findViewById(R.id.rl_lay2);
        startTimeText = (TextView) rootLayout.findViewById(R.id.chart_startTime);
        endTimeText = (TextView) rootLayout.findViewById(R.id.chart_endTime);
        markLayer = (RelativeLayout) rootLayout.findViewById(R.id.ll_marks);
        speedText = (TextView) rootLayout.findViewById(R.id.tx_smoothspeed);
        unitText = (TextView) rootLayout.findViewById(R.id.tx_smoothspeed_unit);
        lineImage = (ImageView) rootLayout.findViewById(R.id.img_line);
        startMark = ctx.getResources().getDrawable(R.drawable.chartstart);
        endMark = ctx.getResources().getDrawable(R.drawable.chartend);

        positions = new ArrayList<TripTrackPosition>();
        for (int segIdx = 0; segIdx < stats.getSegment().size(); segIdx++) {
            for (int posIdx = 0; posIdx < stats.getSegment().get(segIdx).getPositions().size(); posIdx++) {
                positions.add(stats.getSegment().get(segIdx).getPositions().get(posIdx));
            }
        }

        startTimeText.setText(DateUtil.extractHourMinute(positions.get(0).getTime()));
        endTimeText.setText(DateUtil.extractHourMinute(positions.get(positions.size() - 1).getTime()));
        // Must follow the flattening loop because createChartView builds the series from
        // positions.
        graphicalView = (GraphicalView) createChartView();
        chartContainer.addView(graphicalView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Drawable fingerDrawable = ctx.getResources().getDrawable(R.drawable.dialogue_finger);
        // Integer half of the finger image width minus 8 dp: a 60 px wide image at density 2.0
        // gives 30 - 16 = 14 px.
        markOffset = fingerDrawable.getIntrinsicWidth() / 2 - dpToPx(markOffsetDp);
        setOnTouchListener(this);
    }

    public void updateMarkPosition() {
        // Near either edge the marker moves but is hidden: at density 2.0 with a 400 px container,
        // x below 36 or above 364 hides it.
        if (touchX < dpToPx(edgeMarginDp) || touchX > (chartContainer.getWidth() - dpToPx(edgeMarginDp))) {
            markLayer.setX(touchX - markOffset);
            markLayer.setVisibility(View.INVISIBLE);
            return;
        }
        markLayer.setX(touchX - markOffset);

        // 通过点击位置获取series和point
        SeriesSelection selection = graphicalView.getCurrentSeriesAndPoint(touchX);
        // With no point at this x the method stops, leaving the marker at its new x with its
        // previous visibility.
        if (selection == null) return;

        int selectedPoint = selection.getPointIndex();
        // The point index is used directly as a list index, which holds because the series was
        // filled in list order.
        double speedValue = positions.get(selectedPoint).getAcc();
        speedText.setText(TripFormatUtil.formatDistance(speedValue));
        markLayer.setVisibility(View.VISIBLE);
    }

    public View createChartView() {
        TimeSeries speedSeries = new TimeSeries("加速度曲线");

        // One point per position, with x from its parsed time and y from getAcc.
        for (int i = 0; i < positions.size(); i++) {
            speedSeries.add(DateUtil.parseDateTime(positions.get(i).getTime()), positions.get(i).getAcc());
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(speedSeries);

        int[] colors = new int[] {0xff4accf0};
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(0x00FFFFFF);
        // Hides labels, axes, legend and zoom controls so only the curve is drawn.
        renderer.setLabelsTextSize(0);
        renderer.setAxisTitleTextSize(0);
        renderer.setShowAxes(false);
        renderer.setYLabels(0);
        renderer.setShowLegend(false);
        renderer.setZoomEnabled(false);
        renderer.setPanEnabled(false);
        renderer.setClickEnabled(true);

        int margin = dpToPx(edgeMarginDp);
        // Margins are ordered top, left, bottom, right: 20 px vertically and 18 dp horizontally,
        // the same side bands updateMarkPosition treats as outside the chart.
        renderer.setMargins(new int[] {20, margin, 20, margin});
        renderer.setMarginsColor(0x00FFFFFF);
        renderer.setZoomButtonsVisible(false);

        // 设置Y轴坐标
        renderer.setYAxisMax(yAxisLimit);
        renderer.setYAxisMin(-yAxisLimit);

        for (int i : colors) {
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(i);
            seriesRenderer.setLineWidth(dpToPx(1.5f));
            seriesRenderer.setStartPointMark(startMark);
            seriesRenderer.setEndPointMark(endMark);
            renderer.addSeriesRenderer(seriesRenderer);
        }

        timeChart = new TimeChart(dataset, renderer);
        return new GraphicalView(context, timeChart);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        showed = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move both record the x coordinate and refresh the marker from it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            float touchY = event.getY();
            touching = !touching;
            updateMarkPosition();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            float touchY = event.getY();
            updateMarkPosition();
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = !touching ? true : false;
            markLayer.setX(touchX - markOffset);
            markLayer.setVisibility(View.INVISIBLE);
        }

        markLayer.invalidate();
        // Returning true consumes every event, so after ACTION_DOWN this view keeps receiving the
        // gesture's move and up events.
        return true;
    }

    public void setShowed(boolean status) {
        this.showed = status;
    }
}
