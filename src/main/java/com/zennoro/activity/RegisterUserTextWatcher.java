package com.zennoro.activity;

/** UserRegisterActivity's userEdit: its clear button follows RegisterNameFocusListener as the text changes. */
class RegisterUserTextWatcher extends FieldFocusTextWatcher {

	RegisterUserTextWatcher(UserRegisterActivity activity) {
		super(activity.userEdit);
	}
}
