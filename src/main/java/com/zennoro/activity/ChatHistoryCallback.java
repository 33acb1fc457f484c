/*
 * Turns a page of stored ChatMsg records into ChatListBean rows and prepends them to the chat
 * activity's list, keeping the view on the messages already shown. A record counts as from the
 * friend when its target id equals the user's own id. Those rows are marked left-side (msgType
 * true) and tied to friendInfo, and the rest are tied to selfInfo.
 */
package com.zennoro.activity;

import com.zennoro.bean.ChatListBean;
import com.zennoro.bean.ChatMsg;
import com.zennoro.message.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ChatHistoryCallback implements ResultCallback {
    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object param) {
        // Nothing is touched once the activity is finishing, so a late result cannot update a
        // closing screen's views.
        if (param == null || activity.isFinishing()) {
            return;
        }
        List<ChatListBean> objChatList = new ArrayList<>();
        List<ChatMsg> msgs = (List<ChatMsg>) param;
        List<Integer> msgids = new ArrayList<>();
        List<Integer> unreadmsgids = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            ChatListBean obj = new ChatListBean();

            if (msgs.get(i).getTargetid() == activity.selfInfo.getUserid()) {
                // it's from friend
                obj.setUser(activity.friendInfo);
                obj.setMsgid(msgs.get(i).getId());
                obj.setMsgtime(msgs.get(i).getTimestamp());
                obj.setMsgType(true);
                obj.setMsgContent(msgs.get(i).getMsg());
                obj.setStatus(msgs.get(i).getStatus());
                msgids.add(msgs.get(i).getMsgid());
                if (msgs.get(i).getStatus() == 0) {
                    unreadmsgids.add(msgs.get(i).getId());
                }
            } else {
                // it's sent from self
                obj.setUser(activity.selfInfo);
                obj.setMsgid(msgs.get(i).getId());
                obj.setMsgtime(msgs.get(i).getTimestamp());
                obj.setMsgType(false);
                obj.setMsgContent(msgs.get(i).getMsg());
                obj.setStatus(msgs.get(i).getStatus());
            }
            objChatList.add(obj);
        }

        activity.messages.addAll(0, objChatList);
        activity.messageAdapter.notifyDataSetChanged();
        // Selecting the count of inserted rows keeps the old first message in place: after
        // prepending 20 rows, position 20 is the row that was at 0.
        activity.messageListView.setSelection(objChatList.size());
        activity.messageListView.stopRefresh();
    }
}
