/*
 * Click handler that opens the inline search on the step screen. It shows searchLayout, hides
 * searchFrame, makes the search box focusable and focused, then toggles the soft keyboard for it.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSearchInputListener implements View.OnClickListener {
	final CarSettingStepActivity1 activity;
	ShowSearchInputListener(CarSettingStepActivity1 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchLayout.setVisibility(View.VISIBLE);
		activity.searchFrame.setVisibility(View.INVISIBLE);
		InputMethodManager inputmgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested before the toggle so the keyboard attaches to the search box.
		activity.searchEdit.setFocusable(true);
		activity.searchEdit.setFocusableInTouchMode(true);
		activity.searchEdit.requestFocus();
		inputmgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
