/*
 * Puts a loaded bitmap into the activity's head image view, skipping null bitmaps so a failed load
 * keeps the existing picture.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class HeadBitmapCallback implements AvatarLoadCallback {
	final PersonalHomeActivity activity;

	HeadBitmapCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Integer tag, Bitmap bitmap) {
		if (bitmap != null) {
			activity.headImage.setImageBitmap(bitmap);
		}
	}
}
