/*
 * Date-set handler for the start-date picker. It stores the formatted date in startDate, opens the
 * end-date picker and then dismisses the start picker.
 */
package com.zennoro.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zennoro.util.DateUtil;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ChallengeSettingActivity activity;

    StartDateSetListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		setStartDate(year, monthOfYear, dayOfMonth);
		// startDate is already set, so a StartDatePickDismissListener on this picker sees it
		// non-empty and leaves timeEdit alone.
		activity.startDatePicker.dismiss();
	}

	private void setStartDate(int year, int monthOfYear, int dayOfMonth) {
		activity.startDate = DateUtil.formatDate(year, monthOfYear,
				dayOfMonth);
		activity.showEndDatePicker();
	}
}
