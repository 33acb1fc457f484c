package com.zennoro.activity;

import com.zennoro.net.ObjectCallback;

class DeleteFriendCallback implements ObjectCallback<String> {
	final SwipeFriendAdapter adapter;
	private final int position;
	private final LoadingDialog dialog;
	
	DeleteFriendCallback(SwipeFriendAdapter adapter, int position, LoadingDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onResult(String result) {
		// The reply "1" means the server removed the friend. unfriend then deletes the local chat
		// record and the row.
		if (result != null && result.trim().equals("1")) {
			adapter.unfriend(position);
		} else {
			if (adapter.context == null
					|| ((FriendsListActivity) adapter.context).isFinishing()) {
				return;
			}
			new MessageDialog(adapter.context, "删网络不给力，请稍后重试！", false)
					.show();
			// Turns deleting back off after a failed delete.
			adapter.listView.setDeleting(false);
		}
		// Reached on success and on failure with a live activity. An early return skips the
		// dismiss.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
