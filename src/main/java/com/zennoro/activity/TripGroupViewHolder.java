/*
 * Holds the date text view of a trip day header for reuse by TripHistoryAdapter.
 */
package com.zennoro.activity;

import android.widget.TextView;

class TripGroupViewHolder {
	
	final TripHistoryAdapter adapter;
	
	TripGroupViewHolder(TripHistoryAdapter tripHistoryAdapter){
		this.adapter = tripHistoryAdapter;
	}
	
	TextView dateText;
}
