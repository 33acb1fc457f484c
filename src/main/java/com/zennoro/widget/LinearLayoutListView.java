/*
 * A LinearLayout filled from a BaseAdapter instead of a scrolling list: setAdapter asks the
 * adapter for one view per item and adds them all as children at once, so every item view is built
 * up front.
 */
package com.zennoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutListView extends LinearLayout {
	
	private BaseAdapter	adapter;
	private OnClickListener	clickListener = null;

	public LinearLayoutListView(Context context) {
		super(context);
	}

	public LinearLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Each view is built with no recycled view and no parent, and is inserted at index i, ahead of
	 * any children already present.
	 */
	public void refreshViews(){
		int count = adapter.getCount();
		for(int i=0; i<count; i++){
			addView(adapter.getView(i, null, null),i);
		}
	}

	public BaseAdapter getAdpater() {
		return adapter;
	}
	
	public OnClickListener getOnclickListner(){
		return clickListener;
	}

	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		refreshViews();
	}
	
	public void setOnclickLinstener(OnClickListener listner){
		this.clickListener = listner;
	}
}
