/*
 * When the start-date picker closes with startDate null or empty, clears timeEdit and sets its
 * text size back to 16. With a start date it changes nothing.
 */
package com.zennoro.activity;

import android.content.DialogInterface;

class StartDatePickDismissListener implements DialogInterface.OnDismissListener {

    final ChallengeSettingActivity activity;

    StartDatePickDismissListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.startDate == null || activity.startDate.isEmpty()) {
			activity.timeEdit.setText("");
			activity.timeEdit.setTextSize(16);
		}
	}
	}
