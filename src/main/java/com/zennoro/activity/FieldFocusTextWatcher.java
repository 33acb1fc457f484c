package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * After each edit, applies the field's own focus listener again, so its clear button shows while
 * the focused field holds text. The screens' watchers name the field.
 */
abstract class FieldFocusTextWatcher implements TextWatcher {

	private final View field;

	FieldFocusTextWatcher(View field) {
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		field.getOnFocusChangeListener().onFocusChange(field, field.hasFocus());
	}
}
