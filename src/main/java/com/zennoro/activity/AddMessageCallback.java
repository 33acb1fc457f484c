/*
 * Result handler for ChatMsgManager's addMessage that writes the returned integer back onto the
 * message as its id.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.bean.ChatMsg;
import com.zennoro.message.ResultCallback;

class AddMessageCallback implements ResultCallback {
    final ChatActivity activity;
    private final ChatMsg message;

    AddMessageCallback(ChatActivity activity, ChatMsg message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResult(Object param) {
        // A null result is logged as an error and leaves the message id unchanged; a zero result
        // is logged but still stored as the id.
        if (param == null) {
            Log.i("ChatActivity", "ChatMsgManager:addMessage:error");
        } else {
            int result = (int)param;
            if (result == 0) {
                Log.i("ChatActivity", "ChatMsgManager:addMessage:" + result);
            }
            message.setId(result);
        }
    }
}
