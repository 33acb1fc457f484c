package com.zennoro.activity;

/** UserLoginActivity's passwordEdit: its clear button follows LoginPasswordFocusListener as the text changes. */
class PasswordTextWatcher extends FieldFocusTextWatcher {

	PasswordTextWatcher(UserLoginActivity activity) {
		super(activity.passwordEdit);
	}
}
