/*
 * A tap on the background opens a BackgroundPickDialog in the MyPromptDialog style, handing it the
 * background image view and the activity itself.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.R;

class BgImageClickListener implements View.OnClickListener {
	final PersonalHomeActivity activity;

	BgImageClickListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BackgroundPickDialog(activity, R.style.MyPromptDialog, activity.backgroundImage, activity).show();
	}
}
