/*
 * Puts an asynchronously loaded avatar bitmap on a message row only if the row's avatar view is
 * still tagged with the same friend id, so a recycled row keeps another friend's picture out.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class AvatarLoadCallback4 implements AvatarLoadCallback {
	final MessageListAdapter adapter;
	private final MessageViewHolder holder;
	
	AvatarLoadCallback4(MessageListAdapter adapter, MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onImageLoaded(Integer id, Bitmap bitmap) {
		if (bitmap != null && holder.avatarView.getTag().equals(id)) {
		    holder.avatarView.setImageBitmap(bitmap);
		}
	}
	
}
