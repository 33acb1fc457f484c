/*
 * Save button for the drive-age screen. It either rejects a missing choice or passes driveAge to
 * submitDriveAge.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.appconst.APP_CONST;

class DriveAgeSaveClickListener implements View.OnClickListener {
    private final UpdateDriveAgeActivity activity;
    DriveAgeSaveClickListener(UpdateDriveAgeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // -1 is treated as no selection. The option listeners only ever store 0 to 4, so any tap
        // makes the value submittable.
        if(-1 == activity.driveAge){
            new MessageDialog(activity, APP_CONST.USER_INFO_DRIVER_AGE_EMPTY_FAILURE, false).show();
        } else {
            activity.submitDriveAge(activity.driveAge);
        }
    }
	
}
