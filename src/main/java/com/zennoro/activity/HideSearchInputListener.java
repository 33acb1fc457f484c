/*
 * Click handler that closes the inline search on the step screen. It hides searchLayout, shows
 * searchFrame again, then removes the soft keyboard using the search box's window token. It undoes
 * what ShowSearchInputListener opens.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideSearchInputListener implements View.OnClickListener {
	final CarSettingStepActivity1 activity;
	HideSearchInputListener(CarSettingStepActivity1 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchLayout.setVisibility(View.INVISIBLE);
		activity.searchFrame.setVisibility(View.VISIBLE);
		InputMethodManager inputmgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmgr.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
	}
}
