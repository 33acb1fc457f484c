/*
 * Receives a left-side avatar for ChatListAdapter, stores it in selfAvatar so later left rows skip
 * loading, and shows it on the requesting row; a null bitmap changes nothing.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class LeftAvatarCallback implements AvatarLoadCallback {
    final ChatListAdapter adapter;
    private final ChatViewHolder holder;

    LeftAvatarCallback(ChatListAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Integer id, Bitmap bmp) {
        if(bmp != null) {
            adapter.selfAvatar = bmp;
            Bitmap bitmap = adapter.selfAvatar;
            holder.headView.setImageBitmap(bitmap);
        }
    }
}
