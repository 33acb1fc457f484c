/*
 * Draws a pie chart of how a trip's driving splits into normal, snub, low, high and bad shares,
 * inside the view_ecochart layout. The constructor stores the statistics and trips before calling
 * setupView, because buildPieChart reads both while building the chart. buildPieChart turns the
 * time shares into whole percentages and gives the bad share up to 20 points based on events per
 * distance. It then adds one colored slice for each nonzero share, and the finished GraphicalView
 * is placed in the ll_judge_left container.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.TripListTrips;
import com.zennoro.bean.TripTrackStatistics;

import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

@SuppressLint("UseSparseArrays")
public class EcoChartView extends LinearLayout {
    private LinearLayout container;
    private Context context;
    private GraphicalView chartView;
    private DefaultRenderer renderer = new DefaultRenderer();
    private CategorySeries series = new CategorySeries("");
    private TripTrackStatistics statistics = null;
    private HashMap<Integer, TextView> textViews = new HashMap<>();
    private TripListTrips trips;
    private boolean showed = false;
    private LinearLayout leftLayout;

    public EcoChartView(Context context, TripTrackStatistics statistics, TripListTrips trips) {
        super(context);

        this.context = context;
        this.statistics = statistics;
        this.trips = trips;

        setupView(context);
    }

    private long roundToLong(double d) {
        return Math.round(d);
    }

    private View buildPieChart() {
        int[] colors = new int[] {
                context.getResources().getColor(R.color.tripanls_tech_eco_normal),
                context.getResources().getColor(R.color.tripanls_tech_eco_snup),
                context.getResources().getColor(R.color.tripanls_tech_eco_low),
                context.getResources().getColor(R.color.tripanls_tech_eco_high),
                context.getResources().getColor(R.color.tripanls_tech_eco_bad) };

        int startAngle = 200;
        // The bad share grows with acceleration, deceleration and hard-turn events per distance,
        // capped at 5, so it is at most 0.2; for example, 10 events over a distance of 5 give 2,
        // then 2 / 5 * 0.2 = 0.08.
        double badRatio = Math.min(
                (((trips.acceleratenum + trips.deceleratenum + trips.hardturnnum) / trips.distance)), 5.0) / 5.0 * 0.2;
        // Each time fraction is scaled by 1 - badRatio, so the room given to the bad share is
        // taken from all four categories alike.
        double normal = (1 - badRatio) * (statistics.getNormalConsumeTime() / statistics.getTotalTime());
        double snup = (1 - badRatio) * (statistics.getSnubConsumeTime() / statistics.getTotalTime());
        double low = (1 - badRatio) * (statistics.getLowConsumeTime() / statistics.getTotalTime());
        double high = (1 - badRatio) * (statistics.getHighConsumeTime() / statistics.getTotalTime());
        // Worked example with badRatio 0.08 and time fractions 0.5, 0.2, 0.2 and 0.1: bad is 8,
        // snub and low round to 18, high to 9, so normal becomes 100 - 18 - 18 - 9 - 8 = 47 and
        // the slices add up to 100.
        long badPercent = roundToLong(badRatio * 100);
        // the normal share takes whatever percentage the other shares leave
        long normalPercent = 100 - roundToLong(snup * 100) - roundToLong(low * 100) - roundToLong(high * 100) - badPercent ;
        normal = normalPercent;
        snup = roundToLong(snup * 100);
        low = roundToLong(low * 100);
        high = roundToLong(high * 100);

        renderer.setStartAngle(startAngle);
        renderer.setDisplayValues(false);
        renderer.setShowLegend(false);
        renderer.setShowLabels(true);
        renderer.setLabelsColor(context.getResources().getColor(R.color.tripanls_tech_judge));
        renderer.setLabelsTextSize(context.getResources().getInteger(R.integer.tripanls_tech_pie_textsize));
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setZoomButtonsVisible(false);
        // All four chart margins are zero, so no margin is left around the pie.
        int[] margin = new int[4];
        renderer.setMargins(margin);

        double[] values = { normal, snup, low, high, badPercent };

        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            // Zero shares get no slice. Each slice keeps the color of its category, and
            // labels drop any fraction through the int cast.
            if(value != 0){
                series.add(new StringBuilder(String.valueOf((int) value)).append("%").toString(), value);

                r.setColor(colors[i % colors.length]);
                renderer.addSeriesRenderer(r);
            }
        }

        View view = ChartFactory.getPieChartView(context, series, renderer);
        renderer.setClickEnabled(true);

        return view;
    }

    private void setupView(Context context) {
        // Alpha 0 makes the view's own background fully transparent.
        setBackgroundColor(0x00FFFFFF);

        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_ecochart, null);
        addView(container, layout);

        chartView = (GraphicalView) buildPieChart();
        leftLayout = (LinearLayout) container.findViewById(R.id.ll_judge_left);
        // The chart fills the left panel of the inflated layout.
        leftLayout.addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing marks the view as shown; setShowed lets callers reset that flag.
        super.onDraw(canvas);
        showed = true;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
