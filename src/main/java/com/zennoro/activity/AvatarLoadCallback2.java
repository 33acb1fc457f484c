/*
 * Puts a downloaded avatar into a list row, unless the row has since been reused for another
 * person.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

class AvatarLoadCallback2 implements AvatarLoadCallback
{
    private final NearFriendItemHolder holder;

    final FriendsListAdapter adapter;

    AvatarLoadCallback2(FriendsListAdapter adapter, NearFriendItemHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Integer friendId, Bitmap image)
    {
        if(image != null)
        {
            // getView tags the image view with the friend id before it starts the load. Suppose a
            // row loads friend 7 and is reused for friend 12 before the load ends. The tag is then
            // 12, and the late image for 7 is dropped.
            if(holder.avatarView.getTag().equals(friendId))
                holder.avatarView.setImageBitmap(image);
        }
    }
}
