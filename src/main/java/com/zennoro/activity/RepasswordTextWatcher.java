package com.zennoro.activity;

/** UserRegisterActivity's repasswordEdit: its clear button follows RegisterRepeatFocusListener as the text changes. */
class RepasswordTextWatcher extends FieldFocusTextWatcher {

	RepasswordTextWatcher(UserRegisterActivity activity) {
		super(activity.repasswordEdit);
	}
}
