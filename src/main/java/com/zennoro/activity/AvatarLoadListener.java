/*
 * Callback for an avatar load that wraps the returned bitmap and shows it in the menu fragment's
 * user image; a null bitmap leaves the current image unchanged.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class AvatarLoadListener  implements AvatarLoadCallback {
    final MenuListFragment fragment;

    AvatarLoadListener(MenuListFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void onImageLoaded(Integer resId, Bitmap bitmap) {
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			fragment.userImage.setImageDrawable(drawable);
		}
	}

}
