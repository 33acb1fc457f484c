package com.zennoro.activity;

/** UpdateNickNameActivity's nicknameEdit: its clear button follows NickNameFocusListener as the text changes. */
class NickNameTextWatcher extends FieldFocusTextWatcher {

	NickNameTextWatcher(UpdateNickNameActivity activity) {
		super(activity.nicknameEdit);
	}
}
