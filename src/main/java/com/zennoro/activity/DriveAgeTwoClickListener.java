/*
 * Selects the third drive-age option. It shows age2Check alone and stores 2 in driveAge for
 * DriveAgeSaveClickListener.
 */
package com.zennoro.activity;

import android.view.View;

class DriveAgeTwoClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeTwoClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // Writing every mark keeps exactly one visible, matching the single stored driveAge.
        activity.age0Check.setVisibility(View.INVISIBLE);
        activity.age1Check.setVisibility(View.INVISIBLE);
        activity.age2Check.setVisibility(View.VISIBLE);
        activity.age3Check.setVisibility(View.INVISIBLE);
        activity.age4Check.setVisibility(View.INVISIBLE);
        activity.driveAge = 2;
	}
}
