/*
 * Shows the registration password field's clear button only while that field is focused and
 * non-empty; losing focus always hides it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

	private final UserRegisterActivity activity;

	RegisterPasswordFocusListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) { // 失去焦点
			activity.passwordClearButton.setVisibility(View.INVISIBLE);
		} else { // 获得焦点-
			// Casts the view to EditText, so it belongs only on an EditText; text of only spaces
			// counts as non-empty.
			String accountString = ((EditText) v).getText().toString();
			if (accountString.length() > 0) {
				activity.passwordClearButton.setVisibility(View.VISIBLE);
			} else {
				activity.passwordClearButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
