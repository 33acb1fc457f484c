package com.zennoro.activity;

/** ForgetPasswordActivity's accountEdit: its clear button follows InputFocusListener as the text changes. */
class AccountTextWatcher extends FieldFocusTextWatcher {

	AccountTextWatcher(ForgetPasswordActivity activity) {
		super(activity.accountEdit);
	}
}
