/*
 * Share button handler: when the package checked below is installed, it opens ShareDialog over the
 * activity's content view with a LoadingDialog; otherwise it shows a not-installed message.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class TripAchieveShareListener implements View.OnClickListener {
	final TripAchievementActivity activity;

	TripAchieveShareListener(TripAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppInstallChecker.isInstalled(activity, "com.tencent.mm")) {
			// android.R.id.content is the container that holds the activity's own layout; this
			// view is what ShareDialog receives.
			View shareView = activity.getWindow().findViewById(android.R.id.content);
			new ShareDialog(activity, shareView, new LoadingDialog(activity)).show();
		} else {
			new MessageDialog(activity, "未安装微信", false).show();
		}
	}
}
