package com.zennoro.activity;

import android.graphics.Bitmap;

class AvatarLoadCallback3 implements AvatarLoadCallback {
	final SwipeFriendAdapter adapter;
	private final FriendListViewHolder holder;
	
	AvatarLoadCallback3(SwipeFriendAdapter adapter,FriendListViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onImageLoaded(Integer userId, Bitmap result) {
		// Sets the bitmap only if the recycled row is still tagged with the id this load started
		// for.
		if (result != null&&holder.avatar.getTag().equals(userId)) {
			holder.avatar.setImageBitmap(result);
		}
	}
}
