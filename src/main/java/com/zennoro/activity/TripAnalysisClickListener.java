/*
 * Tab click handler that passes the clicked view to TripAnalysisActivity.showTab.
 */
package com.zennoro.activity;

import android.view.View;

class TripAnalysisClickListener implements View.OnClickListener {
	final TripAnalysisActivity activity;
	
	TripAnalysisClickListener(TripAnalysisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTab(v);
	}
	
}
