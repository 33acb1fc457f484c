/*
 * Back button handler that has the application object finish TripAchievementActivity by its class.
 */
package com.zennoro.activity;

import android.view.View;

class TripAchieveBackListener implements View.OnClickListener {
	final TripAchievementActivity activity;

	TripAchieveBackListener(TripAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(TripAchievementActivity.class);
	}
}
