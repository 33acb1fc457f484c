package com.zennoro.activity;

/** UpdatePasswordActivity's newPasswordEdit: its clear button follows PasswordNewFocusListener as the text changes. */
class NewPasswordTextWatcher extends FieldFocusTextWatcher {

	NewPasswordTextWatcher(UpdatePasswordActivity activity) {
		super(activity.newPasswordEdit);
	}
}
