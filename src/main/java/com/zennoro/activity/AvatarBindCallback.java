/*
 * Applies an asynchronously loaded avatar bitmap to one friend row.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class AvatarBindCallback implements AvatarLoadCallback {
	final FriendSelectAdapter adapter;
	private final FriendViewHolder holder;
	AvatarBindCallback(FriendSelectAdapter adapter, FriendViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onImageLoaded(Integer id, Bitmap bitmap) {
		// Skips null bitmaps and rows whose tag no longer matches this load. The tag is set to the
		// friend id on each bind, so a recycled row fails the check.
		if (bitmap != null && holder.avatarView.getTag().equals(id)) {
			holder.avatarView.setImageBitmap(bitmap);
		}
	}
}
