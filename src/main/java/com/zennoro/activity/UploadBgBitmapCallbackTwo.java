/*
 * Used for what 3 background results: sets the loaded bitmap as the activity's background through
 * the UploadResultHandler, unless the bitmap is null.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class UploadBgBitmapCallbackTwo implements AvatarLoadCallback {
	final UploadResultHandler uploadHandler;

	UploadBgBitmapCallbackTwo(UploadResultHandler handler) {
		this.uploadHandler = handler;
	}

	@Override
	public void onImageLoaded(Integer tag, Bitmap bitmap) {
		if (bitmap != null) {
			uploadHandler.activity.backgroundImage.setImageBitmap(bitmap);
		}
	}
}
