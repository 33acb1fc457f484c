/*
 * Per-row cache of the result TextView, stored as the row view's tag by SearchVehicleAdapter.
 */
package com.zennoro.activity;

import android.widget.TextView;

class ViewHolder {
	
	final SearchVehicleAdapter adapter;
	
	ViewHolder(SearchVehicleAdapter adapter){
		this.adapter = adapter;
	}
	TextView resultText;
}
