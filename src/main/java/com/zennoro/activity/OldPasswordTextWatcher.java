package com.zennoro.activity;

/** UpdatePasswordActivity's oldPasswordEdit: its clear button follows PasswordFocusListener as the text changes. */
class OldPasswordTextWatcher extends FieldFocusTextWatcher {

	OldPasswordTextWatcher(UpdatePasswordActivity activity) {
		super(activity.oldPasswordEdit);
	}
}
