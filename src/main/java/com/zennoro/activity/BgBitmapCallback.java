/*
 * Shows a loaded bitmap in the activity's background image view; a null bitmap from a failed load
 * leaves the current picture in place.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class BgBitmapCallback implements AvatarLoadCallback {
	final PersonalHomeActivity activity;

	BgBitmapCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Integer tag, Bitmap bitmap) {
		if (bitmap != null) {
			activity.backgroundImage.setImageBitmap(bitmap);
		}
	}
}
