/*
 * A tap on the head image opens a UserImageDialog in the MyPromptDialog style, given the head
 * image view and the activity.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.R;

class HeadImageClickListener implements View.OnClickListener {
	final PersonalHomeActivity activity;

	HeadImageClickListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new UserImageDialog(activity, R.style.MyPromptDialog, activity.headImage, activity).show();
	}
}
