package com.zennoro.activity;

import com.zennoro.net.ObjectCallback;

class IndexDeleteCallback implements ObjectCallback<String> {
	final FriendIndexAdapter adapter;
	private final int position;
	private final LoadingDialog dialog;
	
	IndexDeleteCallback(FriendIndexAdapter adapter, int position, LoadingDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onResult(String result) {
		// The reply "1" means the server removed the friend. unfriend then deletes local chat data
		// and the row.
		if (result != null && result.trim().equals("1")) {
			adapter.unfriend(position);
		} else {
			// context is cast to FriendsListActivity. When it is gone or closing, the method
			// leaves without UI work or dismissing the dialog.
			if (adapter.context == null  || ((FriendsListActivity) adapter.context).isFinishing()) {
				return;
			}
			new MessageDialog(adapter.context, "删网络不给力，请稍后重试！", false)
					.show();
			// Turns deleting back off after a failed delete.
			adapter.listView.setDeleting(false);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
