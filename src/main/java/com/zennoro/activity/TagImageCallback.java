/*
 * Draws a loaded bitmap only if the holder's image view still carries the tag this callback was
 * given; a view re-tagged for another cell in the meantime keeps its current image.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class TagImageCallback implements AvatarLoadCallback {

    final FriendGridAdapter fragmentItem;
    private final ItemViewHolder holder;

    TagImageCallback(FriendGridAdapter fragmentItem, ItemViewHolder holder) {
        this.fragmentItem = fragmentItem;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Integer tag, Bitmap bitmap) {
        if (bitmap != null && holder.imageView.getTag().equals(tag)) {
            holder.imageView.setImageBitmap(bitmap);
        }
    }
}
