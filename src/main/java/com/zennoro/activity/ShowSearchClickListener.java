/*
 * Opens the step-one search: the search layout shows over the hidden search frame, the search box
 * becomes focusable and takes focus, and the soft keyboard is toggled on; HideSearchClickListener
 * reverses this.
 */
package com.zennoro.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSearchClickListener implements View.OnClickListener {
	ShowSearchClickListener(UpdateCarSettingStepOneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.searchLayout.setVisibility(View.VISIBLE);
		this.activity.searchFrame.setVisibility(View.INVISIBLE);
		InputMethodManager imm = (InputMethodManager) this.activity
				.getSystemService("input_method");
		this.activity.searchEdit.setFocusable(true);
		this.activity.searchEdit.setFocusableInTouchMode(true);
		this.activity.searchEdit.requestFocus();
		imm.toggleSoftInput(0, 2);
	}

	final UpdateCarSettingStepOneActivity activity;
}
