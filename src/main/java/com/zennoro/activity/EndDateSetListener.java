/*
 * Date-set handler for the end-date picker. It stores DateUtil.formatDate of the picked year,
 * month and day in endDate, then dismisses endDatePicker.
 */
package com.zennoro.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zennoro.util.DateUtil;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ChallengeSettingActivity activity;

    EndDateSetListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		setEndDate(year, monthOfYear, dayOfMonth);
	}

	private void setEndDate(int year, int monthOfYear, int dayOfMonth) {
		activity.endDate = DateUtil.formatDate(year, monthOfYear,
				dayOfMonth);
		// endDate is assigned before dismissing, so any dismiss listener on the picker already
		// sees the new value.
		activity.endDatePicker.dismiss();
	}
}
