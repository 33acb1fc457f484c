/*
 * Stores the unread chat-message count taken from a push. It broadcasts a chat-message notice when
 * that count is above zero.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class PushChatMsgCallback implements ResultCallback
{
    final ZennoroPushReceiver receiver;
    private final Context context;

    PushChatMsgCallback(ZennoroPushReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResult(Object result)
    {
        if(result != null)
        {
            // The result must be an Integer or the cast throws. A null result leaves the stored
            // count as it was.
            APP_CONST.CHAT_MSG_NUM = (Integer)result;
            // A count of zero is still stored but sends no broadcast.
            if(APP_CONST.CHAT_MSG_NUM > 0)
            {
                Intent intent = new Intent("ZennoroPushReceiver");
                intent.putExtra("Content", CloudPushCmdEnum.FRIEND_CHAT_MSG);
                context.sendBroadcast(intent);
            }
        }
    }
}
