/*
 * Closes the share dialog, then asks the activity held by the WeChatShareListener to report a
 * share with option 1.
 */
package com.zennoro.activity;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
	private final ShareDialogHelper dialog;
	final WeChatShareListener owner;

	FirstOptionClickListener(WeChatShareListener owner, ShareDialogHelper dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.owner.activity.reportShare(1);
	}
}
