/*
 * Runs when a fetch of friend invitations returns.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.InviteFriendBean;
import com.zennoro.net.ListCallback;
import com.zennoro.util.CloudPushCmdEnum;

import java.util.List;

/**
 * Merges newly fetched invitations into ZennoroPushReceiver.inviteList and broadcasts whether any
 * are pending.
 */
class InviteFriendsCallback implements ListCallback<InviteFriendBean>
{
    final ZennoroPushReceiver receiver;
    private final Context context;

    InviteFriendsCallback(ZennoroPushReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResult(List<InviteFriendBean> results)
    {
        if(results != null && results.size() > 0)
        {
            // Pushes that come together fetch the same invitations twice; each stands once.
            for(InviteFriendBean known : ZennoroPushReceiver.inviteList)
            {
                // Walks backwards so that removing an item does not shift the items still to be
                // checked. For example, with known ids 3 and 4 and fetched ids 4 and 5, id 4 is
                // dropped.
                for(int i = results.size() - 1; i >= 0; i--)
                {
                    if(known.getId() != null && known.getId().equals(results.get(i).getId()))
                    {
                        results.remove(i);
                    }
                }
            }
            // New invitations go to the front, so the list above would become 5, 3, 4.
            ZennoroPushReceiver.inviteList.addAll(0, results);

            if(ZennoroPushReceiver.inviteList.size() > 0)
            {
                // The shared count follows the list size, 3 in that example.
                APP_CONST.FRIENDS_INVITE_NUM = ZennoroPushReceiver.inviteList.size();
                //广播有新好友邀请
                Intent intent = new Intent("ZennoroPushReceiver");
                intent.putExtra("Content", CloudPushCmdEnum.FRIEND_INVITE);
                context.sendBroadcast(intent);
            }

            // The list cannot be empty here: ids are removed only when they match an entry already
            // in the list. getFirst therefore cannot throw. It takes the timestamp from the newest
            // invitation kept, or from the old head if all were duplicates.
            ZennoroPushReceiver.timestamp = ZennoroPushReceiver.inviteList.getFirst().getTimestamp();
        }

        // This also runs when results is null or empty, so an empty fetch with no stored
        // invitations resets the count and broadcasts that none are pending.
        if(ZennoroPushReceiver.inviteList.size() == 0)
        {
            APP_CONST.FRIENDS_INVITE_NUM = 0;
            Intent intent = new Intent("ZennoroPushReceiver");
            intent.putExtra("Content", CloudPushCmdEnum.FRIEND_INVITE_NONE);
            context.sendBroadcast(intent);
        }
    }
}
