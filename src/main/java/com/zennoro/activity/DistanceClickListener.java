/*
 * Click handler that opens the distance picker by calling
 * ChallengeSettingActivity.showDistancePicker.
 */
package com.zennoro.activity;

import android.view.View;

class DistanceClickListener implements View.OnClickListener {

    final ChallengeSettingActivity activity;

    DistanceClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.showDistancePicker();
	}

	}
