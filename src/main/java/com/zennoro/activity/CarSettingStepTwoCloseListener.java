/*
 * Click handler that closes the step-two car setting screen by asking the application singleton to
 * finish activities of that class.
 */
package com.zennoro.activity;

import android.view.View;

class CarSettingStepTwoCloseListener implements View.OnClickListener {
    private final UpdateCarSettingStepTwoActivity activity;
    CarSettingStepTwoCloseListener(UpdateCarSettingStepTwoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(UpdateCarSettingStepTwoActivity.class);
	}
}
