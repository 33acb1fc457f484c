/*
 * Custom view that draws four text lines. Each line is a label from a string array resource, two
 * spaces, then its count, drawn one quarter of the way across the view.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zennoro.R;

/**
 * Counts of the four bad driving behaviours of a trip, one labelled row each.
 */
public class BehaviorCountView extends View {
	private final int[] counts;
	private final String[] labels;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BehaviorCountView(Context context, int accelerateNum, int decelerateNum, int highSpeedTurnNum,
			int hardTurnNum) {
		super(context);
		counts = new int[] { accelerateNum, decelerateNum, highSpeedTurnNum, hardTurnNum };
		// The array needs at least four entries, one per count, because onDraw indexes labels by
		// the count position.
		labels = context.getResources().getStringArray(R.array.tripanls_tech_behaviors);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(context.getResources().getInteger(R.integer.tripanls_tech_bar_textsize));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height is split into five equal bands so the four baselines sit at one to four fifths. A
		// 500-px view draws them at 100, 200, 300 and 400.
		float row = getHeight() / (float) (counts.length + 1);
		for (int i = 0; i < counts.length; i++) {
			canvas.drawText(labels[i] + "  " + counts[i], getWidth() / 4f, row * (i + 1), paint);
		}
	}
}
