package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ObjectCallback;

class InviteFriendCallback implements ObjectCallback<String> {
	final SwipeFriendAdapter adapter;
	private final LoadingDialog dialog;
	private final FriendInfo info;
	
	InviteFriendCallback(SwipeFriendAdapter adapter, LoadingDialog dialog, FriendInfo info) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.info = info;
	}
	@Override
	public void onResult(String result) {
		// context is cast to FriendsListActivity. When it is gone or closing, nothing is shown and
		// the dialog stays.
		if (adapter.context == null
				|| ((FriendsListActivity) adapter.context).isFinishing()) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result == null) {
			new MessageDialog(adapter.context,
					APP_CONST.NETWORK_FAILURE, false).show();
		} else {
			// The reply "1" means the invite went through. The friend is marked invited and the
			// list redrawn, so the row shows the requested label.
			if (result.trim().equals("1")) {
				info.setInvited(true);
				adapter.notifyDataSetChanged();
			} else
				new MessageDialog(adapter.context,
						APP_CONST.NETWORK_FAILURE, false)
						.show();
		}
	}
}
