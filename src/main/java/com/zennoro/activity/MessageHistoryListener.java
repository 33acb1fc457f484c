/*
 * Receives the message history list, replaces the fragment's msgList with it, refreshes the
 * adapter, and sums the unread counts into APP_CONST.CHAT_MSG_NUM. When that sum is zero it
 * broadcasts CHAT_MSG_NONE on "ZennoroPushReceiver", which SettingPushReceiver maps to
 * updateMenuRedstatus(false). A null result is only logged.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.util.Log;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.MsgListBean;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

import java.util.List;

class MessageHistoryListener implements ResultCallback {
    final MessageFragment fragment;

    MessageHistoryListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            List<MsgListBean> list = (List<MsgListBean>) result;
            fragment.msgList.clear();
            fragment.msgList.addAll(list);
            fragment.msgListAdapter.notifyDataSetChanged();
            int size = fragment.msgList.size();
            int ChatMsgNum = 0;
            // Example: items with 2, 0 and 3 unread give 5, so no broadcast is sent.
            for (int i = 0; i < size; i++) {
                ChatMsgNum += fragment.msgList.get(i).getUnreadNum();
            }
            APP_CONST.CHAT_MSG_NUM = ChatMsgNum;
            if (APP_CONST.CHAT_MSG_NUM == 0) {
                Intent intent = new Intent("ZennoroPushReceiver");
                intent.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
                fragment.parentContext.sendBroadcast(intent);
            }
        } else {
            Log.i("MessageFragment", "getHistoryList failed");
        }
    }
}
