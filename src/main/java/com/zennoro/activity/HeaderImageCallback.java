/*
 * Puts a loaded bitmap into the fragment's addheader_img view; a null bitmap leaves the current
 * image in place, and the tag plays no part.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class HeaderImageCallback implements AvatarLoadCallback {

    final FriendsFragment fragment;

    HeaderImageCallback(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(@SuppressWarnings("unused") Integer tag, Bitmap bitmap) {
        if (bitmap != null) {
            fragment.addheader_img.setImageBitmap(bitmap);
        }
    }
}
