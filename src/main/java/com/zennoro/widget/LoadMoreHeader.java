/*
 * Shows a pull-down header whose inflated layout starts at zero height and grows through
 * setVisiableHeight. setState shows the progress bar only in the loading state and hides it in
 * every other state. Bottom gravity anchors the inflated layout to the bottom edge of this
 * container.
 */
package com.zennoro.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zennoro.R;

/**
 *一个下拉加载的头部 
 */
public class LoadMoreHeader extends LinearLayout {

	public static final int STATE_POST = 0;
	public static final int STATE_LOADING = 2;

	private LinearLayout header;
	private ProgressBar progressBar;
	private int state = STATE_POST;

	public LoadMoreHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// A height of 0 keeps the header hidden until setVisiableHeight enlarges it.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		header = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.header_loadmore, null);
		addView(header, lp);
		setGravity(Gravity.BOTTOM);
		progressBar = (ProgressBar) findViewById(R.id.header_loadmore_progressbar);

	}

	/**
	 * Returns the inflated layout's measured height from the last layout pass, which can lag
	 * behind a height just set through its layout params.
	 */
	public int getVisiableHeight() {
		return header.getHeight();
	}

	/**
	 * 设置头部显示的状态
	 * @param state
	 */
	public void setState(int state) {
		// Setting the current state again does nothing, so the progress bar changes only when the
		// state changes.
		if (state == this.state)
			return;
		if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		
		default:
			this.state = state;
		}

	}

	/**
	 * 动态设置头部的高度
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// A negative value such as -15 is clamped to 0, which hides the header instead of passing
		// a negative height to layout.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

}
