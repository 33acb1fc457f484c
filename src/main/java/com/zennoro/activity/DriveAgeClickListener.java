/*
 * Opens UpdateDriveAgeActivity with the fragment's current driveAgeValue under "driverage". It is
 * started through the fragment, so the result returns to the fragment with request code 20003.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class DriveAgeClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    DriveAgeClickListener(MySettingtFragment fragment) {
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
