/*
 * Forwards a click to activity.openChat(), ignoring the clicked view.
 */
package com.zennoro.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final PersonalHomeActivity activity;

	RefreshClickListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openChat();
	}
}
