/*
 * Selects the first drive-age option. Only age0Check stays visible, and driveAge becomes 0, the
 * value later sent by the save click.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeNoneClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeNoneClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // Every mark is written each time, so switching from any earlier choice leaves just this
        // one shown.
        activity.age0Check.setVisibility(View.VISIBLE);
        activity.age1Check.setVisibility(View.INVISIBLE);
        activity.age2Check.setVisibility(View.INVISIBLE);
        activity.age3Check.setVisibility(View.INVISIBLE);
        activity.age4Check.setVisibility(View.INVISIBLE);
        activity.driveAge = 0;
	}
}
