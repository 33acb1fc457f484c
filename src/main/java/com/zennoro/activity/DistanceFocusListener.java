/*
 * Focus handler that calls showDistancePicker when the attached field gains focus; losing focus
 * does nothing.
 */
package com.zennoro.activity;

import android.view.View;

class DistanceFocusListener implements View.OnFocusChangeListener {

    final ChallengeSettingActivity activity;

    DistanceFocusListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showDistancePicker();
		}
	}

}
