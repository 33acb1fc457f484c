package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the focused field holds text, through its focus listener.
 */
class NewPasswordTextWatcher implements TextWatcher {
    private final UpdatePasswordActivity activity;
    NewPasswordTextWatcher(UpdatePasswordActivity activity) {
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
        new PasswordNewFocusListener(activity).onFocusChange(activity.newPasswordEdit, activity.newPasswordEdit.hasFocus());
    }
}
