/*
 * Caches one chat row's child views so that ChatListAdapter looks them up once per inflated row,
 * and records which side's layout the row was built from.
 */
package com.zennoro.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatViewHolder {
    public TextView timeView;
    public TextView nameView;
    public TextView contentView;
    public ImageView headView;
    public ProgressBar progressBar;
    public ImageView failIcon;

    public boolean isLeft = true;
}
