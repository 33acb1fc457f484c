/*
 * Selects the second drive-age option. It shows age1Check, hides the other four marks, and stores
 * 1 in driveAge for the save step.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeOneClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeOneClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View receiver) {
        // Hiding all the other marks explicitly keeps the single-choice display consistent with
        // driveAge.
        activity.age0Check.setVisibility(View.INVISIBLE);
        activity.age1Check.setVisibility(View.VISIBLE);
        activity.age2Check.setVisibility(View.INVISIBLE);
        activity.age3Check.setVisibility(View.INVISIBLE);
        activity.age4Check.setVisibility(View.INVISIBLE);
        activity.driveAge = 1;
	}
}
