/*
 * Share button handler. When the app checked by package name is installed and the content frame is
 * visible, it opens a ShareDialogHelper with its timeline and friend option listeners. While the
 * frame is hidden a click does nothing; without the app, a not-installed message is shown.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.AppInstallChecker;

class WeChatShareListener implements View.OnClickListener {
	final TripDetailsActivity activity;
	
	WeChatShareListener(TripDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (AppInstallChecker.isAppInstalled(activity, "com.tencent.mm")) {
			if(activity.contentFrame.getVisibility() == View.VISIBLE){
				ShareDialogHelper sdh = new ShareDialogHelper(activity);
				sdh.setTimelineClickListener(new FirstOptionClickListener(this, sdh));
				sdh.setFriendClickListener(new SecondOptionClickListener(this, sdh));
				sdh.show();
			}
		} else {
			MessageDialog dialog = new MessageDialog(activity, "未安装微信", false);
			dialog.show();
		}
	}
	
}
