/*
 * Click handler that closes ChallengeSettingActivity through
 * ZennoroApplication.getInstance().finishActivity, without setting any activity result.
 */
package com.zennoro.activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final ChallengeSettingActivity activity;

    BackButtonClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(ChallengeSettingActivity.class);
	}
}
