/*
 * One of five mutually exclusive options. Tapping it shows only the fifth check mark and stores 4
 * in driveAge, which DriveAgeSaveClickListener submits later.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeFourClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeFourClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // All five marks are set on every tap, so exactly one remains visible whatever was chosen
        // before.
        activity.age0Check.setVisibility(View.INVISIBLE);
        activity.age1Check.setVisibility(View.INVISIBLE);
        activity.age2Check.setVisibility(View.INVISIBLE);
        activity.age3Check.setVisibility(View.INVISIBLE);
        activity.age4Check.setVisibility(View.VISIBLE);
        activity.driveAge = 4;
	}
}
