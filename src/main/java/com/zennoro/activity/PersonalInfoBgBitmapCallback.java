/*
 * Sets a loaded bitmap as the background of the activity reached through the given
 * PersonalInfoCallback, ignoring null bitmaps.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class PersonalInfoBgBitmapCallback implements AvatarLoadCallback {
	final PersonalInfoCallback infoCallback;

	PersonalInfoBgBitmapCallback(PersonalInfoCallback infoCallback) {
		this.infoCallback = infoCallback;
	}

	@Override
	public void onImageLoaded(Integer tag, Bitmap bitmap) {
		if (bitmap != null) {
			infoCallback.activity.backgroundImage.setImageBitmap(bitmap);
		}
	}
}
