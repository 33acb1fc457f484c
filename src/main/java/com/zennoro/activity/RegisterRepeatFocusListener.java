/*
 * Shows the repeated-password field's clear button only while that field is focused and non-empty;
 * losing focus always hides it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class RegisterRepeatFocusListener implements View.OnFocusChangeListener {

	private final UserRegisterActivity activity;

	RegisterRepeatFocusListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) { // 失去焦点
			activity.repasswordClearButton.setVisibility(View.INVISIBLE);
		} else { // 获得焦点-
			// Casts the view to EditText, so it belongs only on an EditText; text of only spaces
			// counts as non-empty.
			String passwordString = ((EditText) v).getText().toString();
			if (passwordString.length() > 0) {
				activity.repasswordClearButton.setVisibility(View.VISIBLE);
			} else {
				activity.repasswordClearButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
