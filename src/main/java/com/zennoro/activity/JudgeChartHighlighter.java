/*
 * Bolds the distance label whose map key equals an index, sets the others to regular weight, and
 * then asks the owning JudgeChartView to highlight the pie slice at that same index.
 */
package com.zennoro.activity;

import android.text.TextPaint;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

class JudgeChartHighlighter {
	final JudgeChartView judgeView;
	private HashMap<Integer, TextView> textViews;

	public JudgeChartHighlighter(JudgeChartView judgeView, HashMap textViews) {
		this.judgeView = judgeView;
		this.textViews = textViews;
	}

	/**
	 * Fake bold is a paint flag, so the view is invalidated to redraw with it; null entries are
	 * skipped.
	 */
	private void setBold(TextView textView, boolean isBold) {
		if (textView != null) {
			TextPaint textPaint = textView.getPaint();
			textPaint.setFakeBoldText(isBold);
			textView.invalidate();
		}
	}

	/**
	 * Only a map holding three labels is touched; with the keys 0 to 2 that JudgeChartView puts
	 * in, index 3 matches none, so every label goes regular and highlightSlice marks no slice.
	 */
	public void highlightIfComplete() {
		if (textViews.size() >= 3) {
			highlightIndex(3);
		}
	}

	public void highlightIndex(int index) {
		if (textViews != null) {
			Set<Entry<Integer, TextView>> entrySet = textViews.entrySet();

			for (Entry<Integer, TextView> entry : entrySet) {
				if (index == entry.getKey()) {
					setBold(entry.getValue(), true);
				} else {
					setBold(entry.getValue(), false);
				}
			}
			judgeView.highlightSlice(index);
		}
	}
}
