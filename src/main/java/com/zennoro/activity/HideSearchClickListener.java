/*
 * Collapses the step-one search: the search layout becomes invisible, the search frame visible
 * again, and the soft keyboard is hidden using the search box's window token, undoing
 * ShowSearchClickListener.
 */
package com.zennoro.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideSearchClickListener implements View.OnClickListener {

	HideSearchClickListener(UpdateCarSettingStepOneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.searchLayout.setVisibility(View.INVISIBLE);
		this.activity.searchFrame.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) this.activity
				.getSystemService("input_method");

		imm.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(),
				0);
	}

	final UpdateCarSettingStepOneActivity activity;
}
