package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the field has focus and holds text, as LoginPasswordFocusListener does on focus.
 */
class PasswordTextWatcher implements TextWatcher {

	private final UserLoginActivity activity;

	PasswordTextWatcher(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		new LoginPasswordFocusListener(activity).onFocusChange(activity.passwordEdit, activity.passwordEdit.hasFocus());
	}
}
