/*
 * Closes the share dialog and calls reportShare(2) on the WeChatShareListener's activity,
 * mirroring FirstOptionClickListener with option 2.
 */
package com.zennoro.activity;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
	private final ShareDialogHelper dialog;
	final WeChatShareListener owner;

	SecondOptionClickListener(WeChatShareListener owner, ShareDialogHelper dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.owner.activity.reportShare(2);
	}
}
