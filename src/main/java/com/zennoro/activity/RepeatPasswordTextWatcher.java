package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the focused field holds text, through its focus listener.
 */
class RepeatPasswordTextWatcher implements TextWatcher {
    private final UpdatePasswordActivity activity;
    RepeatPasswordTextWatcher(UpdatePasswordActivity activity) {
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
        new PasswordConfirmFocusListener(activity).onFocusChange(activity.repeatPasswordEdit, activity.repeatPasswordEdit.hasFocus());
    }
}
