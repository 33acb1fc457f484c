/*
 * A GridView that measures itself at its full content height instead of scrolling internally.
 */
package com.zennoro.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//	重写 GridView 的 onMeasure 方法来重置高度 
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);           
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and with AT_MOST it
        // lets every row be measured.
        super.onMeasure(widthMeasureSpec, height);   
	}
	
	
}
