/*
 * Shows the search field's clear button only while the field has focus and contains text.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
	
	final SearchFriendsActivity activity;
	
	SearchFocusChangeListener(SearchFriendsActivity parent){
		activity = parent;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			// The view is treated as an EditText. Gaining focus on an empty field keeps the button
			// hidden.
			if (((EditText) v).getText().length() > 0) {
				activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		}	
	}
}
