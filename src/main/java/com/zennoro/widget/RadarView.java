/*
 * Draws a six-axis radar chart of scores with their total in the middle, and lets the user pick an
 * axis by tapping its label. onSizeChanged places the six axis tips around the view centre along
 * with the score points on them. setScores turns six scores into per-axis values, a total and
 * score points, and onDraw renders the rings, spokes, score polygon, labels and total. Tapping a
 * label's hit box makes that axis selected, repaints it highlighted and reports its index to the
 * IntSelectListener. Scores must be set before the view is sized or drawn, because onSizeChanged
 * and onDraw both read the values array.
 */
package com.zennoro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennoro.R;

public class RadarView extends View {

	private int centerX;
	private int centerY;
	private int radius 				= 	25;
	private int circleWidth 		= 	25;
	private int pointRadius 		= 	5;
	/**
	 * Index of the highlighted axis; axis 2 is selected until the user taps another.
	 */
	private int currentSelected 	= 	2;
	private int textSize			= 	32;
	private int numSize				= 	40;
	private int scoreTextSize		=	numSize;
	private int scoreSize			=	56;
	/**
	 * Per-axis scores in axis order; a score of 100 reaches the axis tip, because each is divided
	 * by 100 to scale its spoke.
	 */
	private int[] values;
	/**
	 * Sum of the six truncated scores, drawn at the centre.
	 */
	private int total;

	private String[] 		labels = {"预判能力", "制动性能", "加速性能", "平顺度", "经济性", "安全性"};

	// 六个顶点，以右侧点为0，逆时针计算
	private Point[] 		axisPoints;

	// 六个评分点，以右侧点为0，逆时针计算
	private Point[]			valuePoints;

	// 各评分的点击区域，以右侧点为0，逆时针计算
	private Rect[] 			labelBounds;

	/**
	 * Rounded boxes drawn behind the selected axis's score.
	 */
	private RectF[]			labelBoxes;

	private Paint 			fillPaint;
	private Paint 			strokePaint;
	private Path 			path;
	private IntSelectListener 		listener;

	public RadarView(Context context) {
		super(context);
		initView(context);
	}

	public RadarView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initView(context);
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		fillPaint 			= 	new Paint();
		fillPaint.setAntiAlias(true);
		strokePaint 			= 	new Paint();
		fillPaint.setAntiAlias(true);
		path 					= 	new Path();
		axisPoints 				= 	new Point[6];
		valuePoints 			= 	new Point[6];
		labelBounds 			= 	new Rect[6];
		labelBoxes 				= 	new RectF[6];
		for (int i = 0; i < 6; i++) {
			axisPoints[i]		= 	new Point();
			valuePoints[i]		= 	new Point();
			labelBounds[i] 		=	new Rect();
			labelBoxes[i]		=	new RectF();
		}

		Resources res 			= 	getContext().getResources();
		// These resource integers replace the field defaults above.
		radius 					= 	res.getInteger(R.integer.tripanls_tech_radar_radius);
		circleWidth 			= 	res.getInteger(R.integer.tripanls_tech_radar_circlewidth);
		textSize				=	res.getInteger(R.integer.tripanls_tech_radar_textsize);
		numSize					=	res.getInteger(R.integer.tripanls_tech_radar_numsize);
		scoreTextSize			=	res.getInteger(R.integer.tripanls_tech_radar_scoretextsize);
		scoreSize				=	res.getInteger(R.integer.tripanls_tech_radar_scoresize);
	}

	/**
	 * Arguments are truncated to int and stored in axis order: antic on axis 0 (right), then safe,
	 * economic, smooth, accelerate and retar counter-clockwise on axes 1 to 5; e.g. 87.9 becomes
	 * 87.
	 */
	public void setScores(double antic, double retar, double accelerate, double smooth, double economic, double safe) {
		values 					= 	null;
		values					= 	new int[6];
		values[0] 				= 	(int) antic;
		values[1] 				= 	(int) safe;
		values[2] 				= 	(int) economic;
		values[3] 				= 	(int) smooth;
		values[4] 				= 	(int) accelerate;
		values[5]				= 	(int) retar;
		total					=	0;
		for (int s: values) {
			total += s;
		}
		for (int i = 0; i < labels.length; i++) {
			// Each score point lies that fraction of the way from the centre to its axis tip from
			// the last onSizeChanged; e.g. 80 on a tip 275 px right of centre lands 220 px right.
			valuePoints[i].x = centerX + (int)((values[i]/100.0) * (axisPoints[i].x - centerX));
			valuePoints[i].y = centerY + (int)((values[i]/100.0) * (axisPoints[i].y - centerY));
		}
		invalidate();
	}

	public int getCurrentSelected() {
		return currentSelected;
	}

	/*
	 * 依次绘制分层的大六角形、各评分点组成的小六角形、各项标签与分数以及中心的总分
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.drawColor(Color.WHITE);


		// 分层绘制大六角形，由外向内
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.reset();
		strokePaint.setStrokeWidth(3.0f);
		strokePaint.setColor(0xffeeeeee);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Draws ten nested hexagons from outermost to innermost in alternating white and light
		// grey, each smaller one painting over the previous to leave bands. The offset is divided
		// by 10 before multiplying by m, so a 275 px offset gives ring radii in steps of 27 px.
		for (int m = 10; m > 0; m--) {
			if (m % 2 == 0) {
				fillPaint.setColor(0xffffffff);
			} else {
				fillPaint.setColor(0xfffafafa);
			}
			path.reset();
			path.moveTo(centerX + (axisPoints[0].x - centerX)/10 * m, centerY);
			for (int n = 1; n <= labels.length; n++) {
				// The last step wraps to vertex 0 to close the hexagon.
				int i = n == labels.length ? 0 : n;
				path.lineTo(centerX + (axisPoints[i].x - centerX) / 10 * m, centerY + (axisPoints[i].y - centerY) / 10 * m);
			}
			canvas.drawPath(path, fillPaint);
			// 内层六角形补画边线
			if (m != 10)
				canvas.drawPath(path, strokePaint);
		}

		// 绘制每一个顶点和中心点的直线，以及边
		fillPaint.setStrokeWidth(3.0f);
		fillPaint.setColor(0xffe5e5e5);
		// Spokes from the centre and the outer edges, drawn over the rings.
		for (int i = 0; i < 6; i++) {
			canvas.drawLine(centerX, centerY, axisPoints[i].x, axisPoints[i].y, fillPaint);
			int next = i + 1 == labels.length ? 0 : i + 1;
			canvas.drawLine(axisPoints[i].x, axisPoints[i].y, axisPoints[next].x, axisPoints[next].y, fillPaint);
		}

		path.reset();

		// 绘制小六角形
		fillPaint.reset();
		fillPaint.setColor(0xAA14B1DB);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.reset();
		strokePaint.setStrokeWidth(2.5f);
		strokePaint.setColor(0xFF3CBEDF);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Puts a dot at each score point and builds the polygon through them; it closes on point 0
		// and is drawn as an outline, then as a translucent fill.
		for (int i = 0; i < labels.length; i++) {
			if (i == 0) {
				path.moveTo(valuePoints[i].x, valuePoints[i].y);
			} else {
				path.lineTo(valuePoints[i].x, valuePoints[i].y);
			}
			canvas.drawCircle(valuePoints[i].x, valuePoints[i].y, pointRadius, fillPaint);
		}
		path.lineTo(valuePoints[0].x, valuePoints[0].y);
		canvas.drawPath(path, strokePaint);
		canvas.drawPath(path, fillPaint);
		fillPaint.reset();

		// 绘制每个评分
		fillPaint.setTextSize(textSize);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setAntiAlias(true);
		Paint.FontMetrics fm 			= 	fillPaint.getFontMetrics();
		// Line height from top to descent, rounded up; it stacks each label above its score and
		// sizes the hit boxes.
		int mFontHeight 		= 	(int) Math.ceil(fm.descent - fm.top);
		for (int i = 0; i < 6; i++) {
			fillPaint.setTextSize(textSize);
			float textWidth 	= 	fillPaint.measureText(labels[i]);
			fillPaint.setTextSize(numSize);
			float numWidth 		= 	fillPaint.measureText(Float.toString(values[i]));
			int txtX 			= 	0;
			int txtY 			= 	0;
			// Axes sit at 0, 60, 120, 180, 240 and 300 degrees, so labels go right of axis 0,
			// above axes 1 and 2, left of axis 3 and below axes 4 and 5; no axis lies at 90 or
			// 270.
			int degree 			= 	(60 * i);
			if(degree == 0) {
				txtX 			= 	(int) (axisPoints[i].x + textWidth / 2 + 10);
				txtY 			= 	axisPoints[i].y;
			} else if (degree > 0 && degree < 90) {
				txtX 			= 	(int) (axisPoints[i].x + textWidth / 4 + 5);
				txtY 			= 	axisPoints[i].y - mFontHeight - 20;
			} else if (degree > 90 && degree < 180) {
				txtX 			= 	(int) (axisPoints[i].x - textWidth / 4 - 5);
				txtY 			= 	axisPoints[i].y - mFontHeight - 20;
			} else if (degree == 180){
				txtX 			= 	(int) (axisPoints[i].x - textWidth / 2 - 10);
				txtY				=	axisPoints[i].y;
			} else if (degree > 180 && degree < 270) {
				txtX 			= 	(int) (axisPoints[i].x - textWidth / 4 - 5);
				txtY 			= 	axisPoints[i].y + mFontHeight + 5;
			} else if (degree > 270 && degree < 360) {
				txtX 			= 	(int) (axisPoints[i].x + textWidth / 4 + 5);
				txtY 			= 	axisPoints[i].y + mFontHeight + 5;
			}
			// The hit box is as wide as the score text plus 5 px on each side, and runs from just
			// above the label baseline to below the score; the score baseline sits one line height
			// plus 10 px under the label's.
			labelBounds[i].set((int)(txtX - numWidth / 2 - 5), txtY - mFontHeight + 10, (int)(txtX + numWidth / 2 + 5), txtY + mFontHeight + 20);
			labelBoxes[i].set(txtX - numWidth / 2 - 5, txtY + 10 - 2, (numWidth / 2) + txtX + 5, txtY + mFontHeight + 15);
			// The selected axis gets an orange box with white score text and an orange label; the
			// others get a dark grey label and a blue score.
			if(currentSelected == i) {
				fillPaint.setColor(0xFFF5A424);
				canvas.drawRoundRect(labelBoxes[i], 10, 10, fillPaint);
				fillPaint.setColor(0xFFF5A424);
				fillPaint.setTextSize(textSize);
				canvas.drawText(labels[i], txtX, txtY, fillPaint);
				fillPaint.setTextSize(numSize);
				fillPaint.setColor(0xFFFFFFFF);
				canvas.drawText(Integer.toString(values[i]), txtX, txtY + mFontHeight + 10, fillPaint);
			} else {
				fillPaint.setColor(0xFF444444);
				fillPaint.setTextSize(textSize);
				canvas.drawText(labels[i], txtX, txtY, fillPaint);
				fillPaint.setColor(0xFF14B1DB);
				fillPaint.setTextSize(numSize);
				canvas.drawText(Integer.toString(values[i]), txtX, txtY + mFontHeight + 10, fillPaint);
			}
		}

		// 绘制中心点的总分
		fillPaint.reset();
		fillPaint.setTextSize(scoreTextSize);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setShadowLayer(8f, 0f, 0f, 0xFF14B1DB);
		Paint.FontMetrics m 			= 	fillPaint.getFontMetrics();
		int fontHeight 			= 	(int) Math.ceil(m.descent - m.top);
		strokePaint.reset();
		strokePaint.setTextSize(scoreSize);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setAntiAlias(true);
		strokePaint.setShadowLayer(8f, 0f, 0f, 0xFF14B1DB);
		Paint.FontMetrics t 			= 	strokePaint.getFontMetrics();
		int totalH 				= 	(int) Math.ceil(t.descent - t.top);
		// The caption sits one line height above the centre and the total's baseline half its line
		// height below, so the pair straddles the centre.
		canvas.drawText("综合评分", centerX, centerY - fontHeight, fillPaint);
		canvas.drawText(Integer.toString(total), centerX, centerY + totalH/2, strokePaint);
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2;
		centerY = h / 2;
		for (int i = 0; i < labels.length; i++) {
			// Tips lie circleWidth*10 + radius from the centre, e.g. 25 and 25 give 275 px. Y is
			// subtracted because screen Y grows downward, so indices run counter-clockwise; axis 1
			// then lands 137 px right of and 238 px above the centre.
			axisPoints[i].x = centerX + (int)((circleWidth*10 + radius) * Math.cos(Math.toRadians( 60.0f*i)));
			axisPoints[i].y = centerY - (int)((circleWidth*10 + radius) * Math.sin(Math.toRadians( 60.0f*i)));
			valuePoints[i].x = centerX + (int)((values[i]/100.0) * (axisPoints[i].x - centerX));
			valuePoints[i].y = centerY + (int)((values[i]/100.0) * (axisPoints[i].y - centerY));
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean refreshing 	= false;
		float posX 			= ev.getX();
		float posY 			= ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only ACTION_DOWN is handled, and the first hit box that contains the touch wins;
			// tapping the axis that is already selected changes nothing.
			for (int i = 0; i < labels.length; i++) {
				if (labelBounds[i].contains((int) posX, (int) posY)) {
					if (currentSelected != i) {
						refreshing 	= true;
						currentSelected = i;
					}
					break;
				}
			}
			// The listener is called and the view redrawn only when the selection actually
			// changes.
			if (refreshing) {
				if (listener != null) {
					listener.onIntSelected(currentSelected);
				}
				invalidate();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setRadarViewListener(IntSelectListener listener) {
		this.listener = listener;
	}

}
