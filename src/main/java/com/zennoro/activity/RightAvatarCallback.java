/*
 * Receives a right-side avatar for ChatListAdapter, stores it in friendAvatar so later right rows
 * skip loading, and shows it on the requesting row; a null bitmap changes nothing.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class RightAvatarCallback implements AvatarLoadCallback {
    final ChatListAdapter adapter;
    private final ChatViewHolder holder;

    RightAvatarCallback(ChatListAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Integer id, Bitmap bmp) {
        if(bmp != null) {
            adapter.friendAvatar = bmp;
            Bitmap bitmap = adapter.friendAvatar;
            holder.headView.setImageBitmap(bitmap);
        }
    }
}
