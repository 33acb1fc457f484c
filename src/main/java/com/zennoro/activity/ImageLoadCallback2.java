/*
 * Puts a loaded avatar into a SearchFriendsAdapter row only if that row's image view is still
 * tagged with the same id, so a recycled row never shows an image meant for another item.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class ImageLoadCallback2 implements AvatarLoadCallback {
	private final LoginViewHolder holder;
	final SearchFriendsAdapter adapter;

	ImageLoadCallback2(SearchFriendsAdapter adapter, LoginViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Integer id, Bitmap image) {
		if ((image != null) && (this.holder.avatarView.getTag().equals(id))) {
			this.holder.avatarView.setImageBitmap(image);
		}
	}
}
