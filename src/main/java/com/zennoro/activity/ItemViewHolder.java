/*
 * Holds the image and text views of one FriendGridAdapter cell; TagImageCallback compares the
 * image view's tag before drawing into it.
 */
package com.zennoro.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

    final FriendGridAdapter fragmentItem;

    ImageView imageView;
    TextView textView;

    ItemViewHolder(FriendGridAdapter fragmentItem) {
        this.fragmentItem = fragmentItem;
    }

}
