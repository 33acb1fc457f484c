/*
 * A tab built from the tab_item layout, with a text label and a selector strip that take the
 * highlight colour when selected. Clicking an unselected tab selects it and forwards the click to
 * the callback listener, while clicking a selected one does nothing. Deselecting the other tabs is
 * left to the caller.
 */
package com.zennoro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;

public class TabItem extends FrameLayout implements View.OnClickListener {
	private FrameLayout container;
	private TextView textView;
	private ImageView tabSelector;
	private boolean selected;
    private OnClickListener callbackListener;
	
	public TabItem(Context context) {
		super(context);
		init(context);
	}

	public TabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// Inflating with attach set to true returns this, so container is the TabItem itself and
    	// the click listener lands on it.
    	container = (FrameLayout) inflater.inflate(R.layout.tab_item, this, true);
    	textView = (TextView) container.findViewById(R.id.tab_item_text);
    	tabSelector = (ImageView) container.findViewById(R.id.tab_item_selector);
    	deselect();
    	container.setOnClickListener(this);
	}
	
	public void select() {
		textView.setTextColor(getResources().getColor(R.color.trip_analysis_tab_hilight));
		tabSelector.setBackgroundResource(R.color.trip_analysis_tab_hilight);
		selected = true;
	}
	
	public void deselect() {
		textView.setTextColor(getResources().getColor(R.color.trip_analysis_tab_text));
		tabSelector.setBackgroundColor(Color.TRANSPARENT);
		selected = false;
	}

	@Override
	public void onClick(View v) {
		if (!selected) {
			select();
			// A callback must be set before the first click on an unselected tab, or this throws
			// NullPointerException.
			this.callbackListener.onClick(v);
		}
	}
	
	public void setCallbackClickListener(View.OnClickListener listener){
		callbackListener = listener;
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}
}
