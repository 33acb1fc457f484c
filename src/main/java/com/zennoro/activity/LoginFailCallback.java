/*
 * Error callback for FriendIndexAdapter requests: dismisses the loading dialog, clears the list's
 * deleting flag and shows an error. The logged-in-elsewhere text is chosen only for result code
 * "104"; every other code shows the network failure text.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class LoginFailCallback implements ParamCallback {
	final FriendIndexAdapter host;
	private final LoadingDialog dialog;
	
	LoginFailCallback(FriendIndexAdapter host, LoadingDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public void onPair(String first, String second) {
		// Skips all work once the activity is finishing, so no dialog opens on it.
		if (host.context == null || ((Activity) host.context).isFinishing()) 
			return;
		
		if (dialog != null) {
			dialog.dismiss();
		}
		host.listView.setDeleting(false);
		
		if (second != null && second.equals("104")) 
			new MessageDialog(host.context, "该用户已经在其它手机登录", false).show();
		else 
			new MessageDialog(host.context, APP_CONST.NETWORK_FAILURE, false).show();
	}
	
}
