/*
 * Same launch as DriveAgeClickListener: passes driveAgeValue as the "driverage" extra to
 * UpdateDriveAgeActivity and starts it from the fragment, so its result arrives there under
 * request code 20003.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class DriveAgeEditClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    DriveAgeEditClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("driverage", fragment.driveAgeValue);
        intent.setClass(fragment.getActivity(), UpdateDriveAgeActivity.class);
        fragment.startActivityForResult(intent, 20003);
    }
}
