/*
 * Caches the five text views of one trip row, so TripHistoryAdapter can rebind a recycled row
 * without repeated lookups.
 */
package com.zennoro.activity;

import android.widget.TextView;

class TripChildViewHolder {
	
	final TripHistoryAdapter adapter;
	
	TripChildViewHolder(TripHistoryAdapter tripHistoryAdapter){
		this.adapter = tripHistoryAdapter;
	}
	
	TextView score;
    TextView startTime;
    TextView distance;
    TextView route;
    TextView duration;
}
