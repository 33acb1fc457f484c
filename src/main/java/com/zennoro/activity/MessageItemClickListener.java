/*
 * Opens a chat for the tapped message row. It copies the row user's friend id, account, nickname
 * and avatar URL into a ChatFriendsInfo and passes it as "friendInfo" to ChatActivity. The chat is
 * started from the fragment with request code 1000, and then the base class's onItemClick runs.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.MsgListBean;
import com.zennoro.widget.EmptyPlaybackListener;

class MessageItemClickListener extends EmptyPlaybackListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        ChatFriendsInfo chatFriendsInfo = new ChatFriendsInfo();
        // position must be a valid msgList index.
        chatFriendsInfo.setUserid(fragment.msgList.get(position).getUser().getFriendid());
        chatFriendsInfo.setAccount(fragment.msgList.get(position).getUser().getAccount());
        chatFriendsInfo.setNickName(fragment.msgList.get(position).getUser().getNickName());
        chatFriendsInfo.setAvatarUrl(fragment.msgList.get(position).getUser().getAvatarUrl());
        Intent intent = new Intent(fragment.parentContext, ChatActivity.class);
        intent.putExtra("friendInfo", chatFriendsInfo);
        fragment.startActivityForResult(intent, 1000);
        super.onItemClick(position);
    }
}
