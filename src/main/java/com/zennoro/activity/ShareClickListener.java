/*
 * Click handler for sharing ChallengedDetail. If com.tencent.mm is installed, it opens a
 * ShareDialog over the window content and finishedMembersList; otherwise it shows a MessageDialog.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class ShareClickListener implements View.OnClickListener {

    final ChallengedDetail activity;

    ShareClickListener(ChallengedDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (AppInstallChecker.isInstalled(activity,
				"com.tencent.mm")) {
			// Scrolling to 0,0 before building the dialog puts the content view back at its top.
			activity.scrollView.scrollTo(0, 0);
			View shareView = activity.getWindow().findViewById(
					android.R.id.content);
			// Passes the activity's current loadingDialog rather than creating a new one as
			// AchieveShareListener does.
			ShareDialog shareDialog = new ShareDialog(activity, shareView,activity.loadingDialog);
			shareDialog.addExtraView(activity.finishedMembersList);
			shareDialog.show();
		} else {
			MessageDialog messageDialog = new MessageDialog(activity,
					"未安装微信", false);
			messageDialog.show();
		}
	}

	}
