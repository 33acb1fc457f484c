/*
 * Closes the announcement screen when its back control is tapped, by asking the application object
 * to finish the AnnoucementActivity.
 */
package com.zennoro.activity;

import android.view.View;

class AnnouncementBackClickListener implements View.OnClickListener {

	private final AnnoucementActivity activity;

	AnnouncementBackClickListener(AnnoucementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(AnnoucementActivity.class);
	}
}
