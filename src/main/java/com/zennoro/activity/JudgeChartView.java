/*
 * Builds a panel that shows a trip's gliding, constant-speed and other mileage as three text
 * labels and, when there is mileage to split, an AChartEngine pie of their shares. The constructor
 * inflates the layout and fills it from the statistics at once; nothing shown here swaps them
 * later. The labels go into a map keyed 0 to 2, which refreshHighlights hands to a
 * JudgeChartHighlighter that bolds a label and calls back into highlightSlice. onDraw records that
 * the view has drawn, which callers read through isShowed and reset through setShowed.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.TripTrackStatistics;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

@SuppressLint("UseSparseArrays")
public class JudgeChartView extends LinearLayout {

	private LinearLayout judgeLayout;
	private LinearLayout leftLayout;
	private GraphicalView pieChartView;
	/**
	 * Renderer and series are filled together in createPieChart, one renderer per slice added, so
	 * their counts match for highlightSlice.
	 */
	private DefaultRenderer renderer = new DefaultRenderer();
	private CategorySeries series = new CategorySeries("");
	private TripTrackStatistics statistics = null;
	private TextView slidingDistanceText;
	private TextView uniformDistanceText;
	private TextView otherDistanceText;
	/**
	 * Filled with keys 0, 1 and 2 only when total mileage is non-zero; otherwise it stays empty
	 * and highlighting does nothing.
	 */
	private HashMap<Integer, TextView> distanceTextViews = new HashMap<Integer, TextView>();
	private boolean showed = false;
	private Context context;

	public JudgeChartView(Context context, TripTrackStatistics statistics) {
		super(context);

		this.context = context;
		this.statistics = statistics;

		initView(context);
	}

	/**
	 * Uses one decimal unless the value is within 0.000001 of 100 or above it: 12.34 gives "12.3",
	 * 100 gives "100" and 150 gives "150".
	 */
	private String formatPercent(double value) {
		return 100 - value > 0.000001 ? new DecimalFormat("#0.0").format(value) : new DecimalFormat("#0").format(value);
	}

	/**
	 * Needs pieChartView, which exists only after createPieChart; the highlighter reaches here
	 * only when the label map is full, and that happens only on the same branch that builds the
	 * chart.
	 */
	void highlightSlice(int index) {

		for (int i = 0; i < series.getItemCount(); i++) {
			SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
			if (i == index) {
				r.setHighlighted(true);
			} else {
				r.setHighlighted(false);
			}
		}
		pieChartView.repaint();
	}

	private void initView(Context context) {
		setBackgroundColor(0xFFFFFF);

		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		judgeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_judgechart, null);
		addView(judgeLayout, rlParams);

		// Null statistics, any negative mileage, or glide plus constant-speed mileage above the
		// total stop here, leaving the layout's own label text, no chart and an empty label map.
		if (!hasValidMileage()) {
			return;
		}

		// Zero total is kept apart because the pie shares divide by it.
		if (hasTotalMileage()) {
			slidingDistanceText = (TextView) judgeLayout.findViewById(R.id.text_sliding_distance);
			// The labels show mileage, not shares, even though they go through formatPercent: a
			// glide of 2.5 shows as "2.5Km".
			String data = formatPercent(statistics.getGlideMileage()) + "Km";
			slidingDistanceText.setText(data);
			uniformDistanceText = (TextView) judgeLayout.findViewById(R.id.text_uniform_distance);
			String data1 = formatPercent(statistics.getConsSpeedMileage()) + "Km";
			uniformDistanceText.setText(data1);
			double otherDistancePercent = 100 - (statistics.getGlideMileage() / statistics.getTotalMileage()) * 100
					- (statistics.getConsSpeedMileage() / statistics.getTotalMileage()) * 100;
			otherDistanceText = (TextView) judgeLayout.findViewById(R.id.text_other_distance);
			// Other mileage is what remains of the total: total 10, constant speed 3.3 and glide
			// 2.5 leave 4.2, shown as "4.2Km".
			String data2 = formatPercent(statistics.getTotalMileage() - statistics.getConsSpeedMileage()
					- statistics.getGlideMileage()) + "Km";
			otherDistanceText.setText(data2);
			distanceTextViews.put(0, slidingDistanceText);
			distanceTextViews.put(1, uniformDistanceText);
			distanceTextViews.put(2, otherDistanceText);

			pieChartView = (GraphicalView) createPieChart();
			leftLayout = (LinearLayout) judgeLayout.findViewById(R.id.ll_judge_left);
			leftLayout.addView(pieChartView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			// With a zero total, all three labels read "0km", no chart is built and pieChartView
			// stays null.
			slidingDistanceText = (TextView) judgeLayout.findViewById(R.id.text_sliding_distance);
			String data = "0km";
			slidingDistanceText.setText(data);
			uniformDistanceText = (TextView) judgeLayout.findViewById(R.id.text_uniform_distance);
			String data1 = "0km";
			uniformDistanceText.setText(data1);
			otherDistanceText = (TextView) judgeLayout.findViewById(R.id.text_other_distance);
			String data2 = "0km";
			otherDistanceText.setText(data2);
		}
	}

	private long roundToLong(double value) {
		return Math.round(value);
	}

	/**
	 * The comparisons are exact, so glide plus constant-speed mileage even slightly above the
	 * total fails the whole check.
	 */
	private boolean hasValidMileage() {
		return statistics != null && !(statistics.getTotalMileage() < 0) && !(statistics.getConsSpeedMileage() < 0)
				&& !(statistics.getGlideMileage() < 0)
				&& !(statistics.getTotalMileage() - statistics.getConsSpeedMileage() - statistics.getGlideMileage() < 0);
	}

	private boolean hasTotalMileage() {
		return statistics.getTotalMileage() != 0;
	}

	/**
	 * Builds the pie from whole-number percentages of the total, one colour per share in the fixed
	 * order glide, constant speed, other.
	 */
	private View createPieChart() {
		int[] colors = new int[] { context.getResources().getColor(R.color.tripanls_tech_sliding_distance),
				context.getResources().getColor(R.color.tripanls_tech_uniform_distance),
				context.getResources().getColor(R.color.tripanls_tech_other_distance) };

		renderer.setStartAngle(200);
		renderer.setDisplayValues(false);
		renderer.setShowLegend(false);
		renderer.setShowLabels(true);
		renderer.setLabelsColor(context.getResources().getColor(R.color.tripanls_tech_judge));
		renderer.setLabelsTextSize(context.getResources().getInteger(R.integer.tripanls_tech_pie_textsize));
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setZoomButtonsVisible(false);

		int margins[] = new int[4];
		renderer.setMargins(margins);

		// The third share is 100 minus the two rounded shares, so the three always sum to 100:
		// glide 2.5, constant speed 3.3 and total 10 give 25, 33 and 42.
		double[] distancePerc = new double[] {
				// 滑行比
				roundToLong((statistics.getGlideMileage() * 100d) / statistics.getTotalMileage()),
				// 匀速比
				roundToLong((statistics.getConsSpeedMileage() * 100d) / statistics.getTotalMileage()),
				// 其他比
				100 - roundToLong((statistics.getGlideMileage() * 100d) / statistics.getTotalMileage())
						- roundToLong((statistics.getConsSpeedMileage() * 100d) / statistics.getTotalMileage()) };

		int colorIndex = 0;
		for (double value : distancePerc) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			// Zero shares are left out, but each slice keeps the colour of its own share, so the
			// constant speed slice always takes the second colour.
			if (value != 0) {
				// The label is the whole percentage, such as "25%", and the value sets the slice
				// size.
				series.add((int) value + "%", value);
				r.setColor(colors[colorIndex % colors.length]);
				renderer.addSeriesRenderer(r);
			}
			colorIndex++;

		}

		// The view is created from the series and renderer filled above; slice clicks are turned
		// off afterwards on the same renderer.
		GraphicalView pieChartView = ChartFactory.getPieChartView(context, series, renderer);
		renderer.setClickEnabled(false);
		return pieChartView;
	}

	public boolean isShowed() {
		return showed;
	}

	/**
	 * A new highlighter is made on each call over the same label map; with all three labels
	 * present it runs highlightIndex(3).
	 */
	public void refreshHighlights() {
		JudgeChartHighlighter chartHighlight = new JudgeChartHighlighter(this, distanceTextViews);
		chartHighlight.highlightIfComplete();
	}

	/**
	 * Any draw pass sets showed; nothing here clears it except setShowed.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		showed = true;
	}

	public void setShowed(boolean showed) {
		this.showed = showed;
	}

}
