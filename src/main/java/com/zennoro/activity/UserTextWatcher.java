package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the field has focus and holds text, as LoginAccountFocusListener does on focus.
 */
class UserTextWatcher implements TextWatcher {

	private final UserLoginActivity activity;

	UserTextWatcher(final UserLoginActivity activity) {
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
		new LoginAccountFocusListener(activity).onFocusChange(activity.userEdit, activity.userEdit.hasFocus());
	}
}
