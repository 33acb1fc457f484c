/*
 * Shows a loaded avatar bitmap in the fragment's userImage by wrapping it in a BitmapDrawable. The
 * type argument is ignored, and a null bitmap leaves the current image unchanged.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SettingAvatarCallback implements AvatarLoadCallback {
    final MySettingtFragment fragment;

    SettingAvatarCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Integer type, Bitmap image) {
        if (image != null) {
            BitmapDrawable bd = new BitmapDrawable(image);
            fragment.userImage.setImageDrawable(bd);
        }

    }
}
