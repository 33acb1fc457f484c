package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

/**
 * Error path for inviteFriend. It always dismisses the dialog, then reports the failure.
 */
class InviteFriendErrorCallback implements ParamCallback {
	final SwipeFriendAdapter adapter;
	private final LoadingDialog dialog;
	
	InviteFriendErrorCallback(SwipeFriendAdapter adapter, LoadingDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onPair(String result, String code) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Code "104" has its own message. Any other code, including null, shows the generic
		// network failure text.
		if (code != null && code.equals("104"))
			new MessageDialog(adapter.context, "该用户已经在其它手机登录", false)
					.show();
		else
			new MessageDialog(adapter.context, APP_CONST.NETWORK_FAILURE,
					false).show();
	}
}
