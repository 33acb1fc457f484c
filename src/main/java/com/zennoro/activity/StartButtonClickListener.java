/*
 * Click handler that calls ChallengeSettingActivity.createChallenge each time the attached view is
 * tapped.
 */
package com.zennoro.activity;

import android.view.View;

class StartButtonClickListener implements View.OnClickListener{
    final ChallengeSettingActivity activity;

    StartButtonClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.createChallenge();
	}

}
