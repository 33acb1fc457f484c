/*
 * Before sharing, asks AppInstallChecker whether the target app's package is installed. If it is,
 * it calls shareToWeixin; otherwise it shows a fixed MessageDialog and shares nothing.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class WeChatInviteClickListener implements View.OnClickListener {

	final ChallengeSelectFriendsActivity activity;

	WeChatInviteClickListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppInstallChecker.isInstalled(activity, "com.tencent.mm")) {
			activity.shareToWeixin();
		} else {
			MessageDialog dialog = new MessageDialog(activity, "未安装微信", false);
			dialog.show();
		}
	}
}
