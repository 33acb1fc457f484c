package com.zennoro.activity;

/** UserLoginActivity's userEdit: its clear button follows LoginAccountFocusListener as the text changes. */
class UserTextWatcher extends FieldFocusTextWatcher {

	UserTextWatcher(UserLoginActivity activity) {
		super(activity.userEdit);
	}
}
