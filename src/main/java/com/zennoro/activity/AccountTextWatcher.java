package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the field has focus and holds text, as InputFocusListener does on focus.
 */
class AccountTextWatcher implements TextWatcher {

	private final ForgetPasswordActivity activity;

	AccountTextWatcher(final ForgetPasswordActivity activity) {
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
		new InputFocusListener(activity).onFocusChange(activity.accountEdit, activity.accountEdit.hasFocus());
	}
}
