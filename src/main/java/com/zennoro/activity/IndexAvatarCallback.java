package com.zennoro.activity;

import android.graphics.Bitmap;

class IndexAvatarCallback implements AvatarLoadCallback {
	final FriendIndexAdapter adapter;
	private final FriendViewHolder2 viewHolder;
	
	IndexAvatarCallback(FriendIndexAdapter adapter, FriendViewHolder2 viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}
	@Override
	public void onImageLoaded(Integer userId, Bitmap result) {
		// Applies the bitmap only if the recycled row is still tagged with the id this load
		// started for.
		if (result != null
				&& viewHolder.avatarView.getTag().equals(
						userId)) {
			viewHolder.avatarView.setImageBitmap(result);
		}
	}
}
