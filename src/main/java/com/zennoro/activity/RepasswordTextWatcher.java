package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the field has focus and holds text, as RegisterRepeatFocusListener does on focus.
 */
class RepasswordTextWatcher implements TextWatcher {

	private final UserRegisterActivity activity;

	RepasswordTextWatcher(final UserRegisterActivity activity) {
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
		new RegisterRepeatFocusListener(activity).onFocusChange(activity.repasswordEdit, activity.repasswordEdit.hasFocus());
	}
}
