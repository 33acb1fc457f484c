/*
 * Applies the server's reply to a sent chat message, both in the database and in its visible row.
 */
package com.zennoro.activity;

import com.zennoro.bean.ChatListBean;
import com.zennoro.bean.ChatMsg;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.net.ObjectCallback;

class SendMessageCallback implements ObjectCallback<Integer> {
    final ChatActivity activity;
    private final ChatMsg message;
    private final ChatListBean listBean;

    SendMessageCallback(ChatActivity activity, ChatMsg message, ChatListBean listBean) {
        this.activity = activity;
        this.message = message;
        this.listBean = listBean;
    }

    @Override
    public void onResult(Integer i) {
        // A positive reply is the server's message id: it is saved with status 3 on the local row
        // keyed by message.getId(), and the database is written even if the activity is finishing.
        if (i != null && i > 0) {
            // update db
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsgid(i);
            chatMsg.setStatus(3);
            new ChatDbProxy().updateMsg(message.getId(), chatMsg);
            if (!activity.isFinishing()){
                listBean.setStatus(3);
                activity.messageAdapter.notifyDataSetChanged();
            }
        } else {
            // Null, zero and negative replies mark the row as failed with status 2, and -1 also
            // shows the not-friend tip.
            if (!activity.isFinishing()) {
                listBean.setStatus(2);
                activity.messageAdapter.notifyDataSetChanged();
                if (i != null && i == -1) {
                    activity.showNotFriendTip();
                }
            }
        }
    }
}
