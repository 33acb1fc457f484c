/*
 * Back-navigation handler that closes TripAnalysisActivity through the application's
 * finishActivity method.
 */
package com.zennoro.activity;

import android.view.View;

class TripAnalysisNavListener implements View.OnClickListener {
	final TripAnalysisActivity activity;
	
	TripAnalysisNavListener(TripAnalysisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ZennoroApplication.getInstance().finishActivity(TripAnalysisActivity.class);
	}
	
}
