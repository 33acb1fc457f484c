/*
 * Click handler that closes AchievementActivity by asking ZennoroApplication.getInstance() to
 * finish that activity class.
 */
package com.zennoro.activity;

import android.view.View;

class AchieveBackListener implements View.OnClickListener {

    final AchievementActivity activity;

    AchieveBackListener(AchievementActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance()
				.finishActivity(AchievementActivity.class);
	}

}
