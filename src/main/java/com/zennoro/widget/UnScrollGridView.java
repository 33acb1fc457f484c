/*
 * A TouchEnableGridView subclass that ignores the parent's height limit and measures tall enough
 * to show every row.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;

public class UnScrollGridView extends TouchEnableGridView {
	public UnScrollGridView(Context context) {
		super(context);
	}

	public UnScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Measures with a very large AT_MOST height so that all rows are shown (wrap_content).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// A measure spec keeps its mode in the top two bits, so the size is shifted right by two
    	// to fit in the remaining bits.
    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
