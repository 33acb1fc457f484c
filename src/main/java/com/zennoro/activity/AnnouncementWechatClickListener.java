/*
 * On tap, checks whether the com.tencent.mm package is installed and shows either the
 * public-number dialog or a short message dialog.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class AnnouncementWechatClickListener implements View.OnClickListener {

	private final AnnoucementActivity activity;

	AnnouncementWechatClickListener(AnnoucementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity serves as the Context for the install check and for whichever dialog is
		// shown.
		boolean isWxInstalled = AppInstallChecker.isInstalled(activity, "com.tencent.mm");

		if (isWxInstalled) {
			WeChatPublicNumberDialog wxNubmerDialog = new WeChatPublicNumberDialog(
					activity);
			wxNubmerDialog.show();
		} else {
			new MessageDialog(activity, "未安装微信", false).show();
		}
	}
}
