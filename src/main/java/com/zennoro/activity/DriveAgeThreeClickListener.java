/*
 * Selects the fourth drive-age option. It makes age3Check the only visible mark and sets driveAge
 * to 3, the value the save button submits.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeThreeClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeThreeClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // All five visibilities are written on each tap, so the previous selection's mark is
        // always cleared.
        activity.age0Check.setVisibility(View.INVISIBLE);
        activity.age1Check.setVisibility(View.INVISIBLE);
        activity.age2Check.setVisibility(View.INVISIBLE);
        activity.age3Check.setVisibility(View.VISIBLE);
        activity.age4Check.setVisibility(View.INVISIBLE);
        activity.driveAge = 3;
	}
}
