/*
 * Click handler for sharing the achievements screen. If the app with package id com.tencent.mm is
 * installed, it opens a ShareDialog over the window's content view and the achievements list.
 * Otherwise it shows a MessageDialog.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.R;
import com.zennoro.util.AppInstallChecker;

class AchieveShareListener implements View.OnClickListener {

    final AchievementActivity activity;

    AchieveShareListener(AchievementActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (AppInstallChecker.isInstalled(activity,
				"com.tencent.mm")) {
			View shareView = activity.getWindow().findViewById(
					android.R.id.content);
			// A new LoadingDialog is stored on the activity first, so the activity and the
			// ShareDialog hold the same instance.
			activity.loadingDialog = new LoadingDialog(activity, R.style.MyProgressDialog);
			ShareDialog shareDialog = new ShareDialog(activity, shareView,activity.loadingDialog);
			shareDialog.addExtraView(activity.achieveListView);
			shareDialog.show();
		} else {
			MessageDialog messageDialog = new MessageDialog(activity,
					"未安装微信", false);
			messageDialog.show();
		}
	}
}
