package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class DeleteFriendErrorCallback implements ParamCallback {
	final SwipeFriendAdapter adapter;
	private final LoadingDialog dialog;
	
	DeleteFriendErrorCallback(SwipeFriendAdapter adapter, LoadingDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onPair(String result, String code) {
		// No UI work when the activity is gone or closing; the dialog is then not dismissed.
		if (adapter.context == null || ((Activity) adapter.context).isFinishing()) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// Turns deleting back off after a failed delete.
		adapter.listView.setDeleting(false);
		// Code "104" gets its own message. Any other code, including null, shows the generic
		// network failure.
		if (code != null && code.equals("104"))
			new MessageDialog(adapter.context, "该用户已经在其它手机登录", false).show();
		else
			new MessageDialog(adapter.context, APP_CONST.NETWORK_FAILURE, false).show();
	}
}
