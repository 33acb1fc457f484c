/*
 * Fills a grid with friends' avatars and nicknames, showing at most count entries from the front
 * of the list. Each cell reuses an ItemViewHolder and starts an AvatarLoadTask whose
 * TagImageCallback receives that holder.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.FriendInfo;

import java.util.List;

public class FriendGridAdapter extends BaseAdapter {
    private List<FriendInfo> friends;
    private Context context;
    private int count;

    public FriendGridAdapter(Context context,List<FriendInfo> friends,int count) {
        this.context = context;
        this.friends = friends;
        this.count = count;
    }

    @Override
    public int getCount() {
        // Returns the smaller of count and the list size: with count 4, ten friends give 4 cells
        // and two friends give 2.
        return friends == null ? 0 : (count < friends.size() ? count : friends.size());
    }

    @Override
    public Object getItem(int position) {
        return friends == null ? null : friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            // The row is inflated with attachToRoot false, and the grid attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_grid_adapter, null,false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.textView = (TextView) convertView.findViewById(R.id.itemText);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (friends != null) {
            FriendInfo friend = friends.get(position);
            if (holder.imageView != null) {
                // The tag records which friend the cell now shows, and the old image is cleared so
                // a recycled cell does not keep the previous friend's picture while loading.
                holder.imageView.setTag(friend.getId());
                holder.imageView.setImageDrawable(null);
                String avatarUrl = friend.getAvatarUrl();
                // With no avatar URL the cell stays blank, since no load is started.
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    new AvatarLoadTask(friend.getId(),new TagImageCallback(this, holder)).execute(avatarUrl);
                }
            }

            if (holder.textView != null) {
                holder.textView.setText(friend.getNickName().toString());
            }
        }
        return convertView;
    }
}
