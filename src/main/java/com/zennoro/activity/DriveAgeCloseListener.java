/*
 * Click handler that closes the drive-age screen through the application singleton's
 * finishActivity, keyed by the activity class.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeCloseListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeCloseListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(UpdateDriveAgeActivity.class);
	}
}
