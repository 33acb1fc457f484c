package com.zennoro.activity;

/** UserRegisterActivity's passwordEdit: its clear button follows RegisterPasswordFocusListener as the text changes. */
class RegisterPasswordTextWatcher extends FieldFocusTextWatcher {

	RegisterPasswordTextWatcher(UserRegisterActivity activity) {
		super(activity.passwordEdit);
	}
}
