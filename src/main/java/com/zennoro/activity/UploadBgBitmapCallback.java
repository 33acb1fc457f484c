/*
 * Shows the bitmap loaded after a what 2 background result in the activity reached through the
 * UploadResultHandler; null bitmaps are skipped.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class UploadBgBitmapCallback implements AvatarLoadCallback {
	final UploadResultHandler uploadHandler;

	UploadBgBitmapCallback(UploadResultHandler handler) {
		this.uploadHandler = handler;
	}

	@Override
	public void onImageLoaded(Integer tag, Bitmap bitmap) {
		if (bitmap != null) {
			uploadHandler.activity.backgroundImage.setImageBitmap(bitmap);
		}
	}
}
