/*
 * Text watcher on SearchFriendsActivity's search field that updates the clear button's visibility
 * after every change to the text.
 */
package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final SearchFriendsActivity activity;

	SearchTextWatcher(SearchFriendsActivity parent) {
		activity = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's layout space, so the field does not shift as
	 * the button appears.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// As on focus: the clear button shows while the focused field holds text.
		activity.clearButton.setVisibility(s.length() > 0 && activity.searchContent.hasFocus()
				? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
