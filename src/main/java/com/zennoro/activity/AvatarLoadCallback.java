/*
 * Receives a loaded avatar bitmap together with the caller-supplied id.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

public interface AvatarLoadCallback {
    public void onImageLoaded(Integer id, Bitmap bm);
}
