package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the field has focus and holds text, as RegisterPasswordFocusListener does on focus.
 */
class RegisterPasswordTextWatcher implements TextWatcher {

	private final UserRegisterActivity activity;

	RegisterPasswordTextWatcher(final UserRegisterActivity activity) {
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
		new RegisterPasswordFocusListener(activity).onFocusChange(activity.passwordEdit, activity.passwordEdit.hasFocus());
	}
}
