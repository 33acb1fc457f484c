/*
 * Result handler for ChatMsgManager's addChat that only logs the boolean outcome and changes no
 * state in the chat activity.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.message.ResultCallback;

class AddChatCallback implements ResultCallback {
    final ChatActivity activity;

    AddChatCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object param) {
        Log.i("ChatActivity", "ChatMsgManager:addChat:" + (boolean)param);
    }
}
