/*
 * On click, opens a ShareDialog over the window's content view, together with the activity's
 * loading dialog, when the app with package com.tencent.mm is installed; otherwise it shows a
 * message dialog with the not-installed text.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class WeChatShareClickListener implements View.OnClickListener {
	final PersonalHomeActivity activity;

	WeChatShareClickListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (AppInstallChecker.isAppInstalled(activity, "com.tencent.mm")) {
			View content = activity.getWindow().findViewById(android.R.id.content);
			new ShareDialog(activity, content, activity.loadingDialog).show();
		} else {
			new MessageDialog(activity, "未安装微信", false).show();
		}

	}
}
