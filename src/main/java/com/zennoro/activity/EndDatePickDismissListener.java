/*
 * When the end-date picker closes, writes the chosen range into timeEdit with dashes turned into
 * dots, then refreshes the submit button.
 */
package com.zennoro.activity;

import android.content.DialogInterface;

class EndDatePickDismissListener implements DialogInterface.OnDismissListener {

    final ChallengeSettingActivity activity;

    EndDatePickDismissListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Without a start date nothing is written and the submit button is not refreshed.
		if (activity.startDate == null || activity.startDate.isEmpty()) {
			return;
		}
		if (activity.endDate == null || activity.endDate.isEmpty()) {
			// Example: a start of "x-y-z" and no end shows as "x.y.z - ".
			activity.timeEdit.setText(activity.startDate.replaceAll("-", "\\.") + " - ");
		} else {
			activity.timeEdit.setText(activity.startDate.replaceAll("-",
					"\\.")
					+ " - "
					+ activity.endDate.replaceAll("-", "\\."));
			// Size 14 is set only when both dates exist; StartDatePickDismissListener restores 16
			// when the start is empty.
			activity.timeEdit.setTextSize(14);
		}
		activity.updateSubmitButton();
	}
	}
