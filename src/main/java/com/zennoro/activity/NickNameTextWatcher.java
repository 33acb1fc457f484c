package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the focused field holds text, through its focus listener.
 */
class NickNameTextWatcher implements TextWatcher {
    private final UpdateNickNameActivity activity;
    NickNameTextWatcher(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        new NickNameFocusListener(activity).onFocusChange(activity.nicknameEdit, activity.nicknameEdit.hasFocus());
    }
}
