package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the focused field holds text, as its focus listener does.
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
        activity.newPasswordClear.setVisibility(activity.newPasswordEdit.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
