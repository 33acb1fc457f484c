/*
 * Back-navigation handler that closes TripDetailsActivity through the application's finishActivity
 * method.
 */
package com.zennoro.activity;

import android.view.View;

class TripDetailsNavListener implements View.OnClickListener {
	final TripDetailsActivity activity;
	
	TripDetailsNavListener(TripDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ZennoroApplication.getInstance().finishActivity(TripDetailsActivity.class);
	}
	
}
