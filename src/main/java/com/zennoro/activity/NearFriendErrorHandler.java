package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

/**
 * Error callback for requests made from the nearby-friends screen. host.context is cast to
 * NearFriendActivity, so it must be one.
 */
class NearFriendErrorHandler implements ParamCallback {
	final FriendsListAdapter host;
	private final LoadingDialog dialog;
	
	NearFriendErrorHandler(FriendsListAdapter host, LoadingDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	@Override
	public void onPair(String result, String code) {
		// When the activity is gone or closing, no UI work is done, and the loading dialog is left
		// as is.
		if (host.context == null || ((NearFriendActivity) host.context).isFinishing()) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// Code "104" gets its own message. Any other code, including null, shows the generic
		// network failure text.
		if (code != null && code.equals("104"))
			new MessageDialog(host.context, "该用户已经在其它手机登录", false).show();
		else
			new MessageDialog(host.context, APP_CONST.NETWORK_FAILURE, false).show();
	}
}
