package com.zennoro.activity;

/** UpdatePasswordActivity's repeatPasswordEdit: its clear button follows PasswordConfirmFocusListener as the text changes. */
class RepeatPasswordTextWatcher extends FieldFocusTextWatcher {

	RepeatPasswordTextWatcher(UpdatePasswordActivity activity) {
		super(activity.repeatPasswordEdit);
	}
}
