/*
 * Handles the server's reply to a friend invite sent from the nearby-friends list. It dismisses
 * the loading dialog, then either marks the person as invited or shows a network-failure message.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ObjectCallback;

class InviteResultCallback implements ObjectCallback<String>
{
    final FriendsListAdapter adapter;

    private final LoadingDialog dialog;
    private final SearchFriendsResult result;

    InviteResultCallback(FriendsListAdapter adapter, LoadingDialog dialog, SearchFriendsResult result)
    {
        this.adapter = adapter;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onResult(String res)
    {
        // The adapter's context must be a NearFriendActivity here, since it is cast to one. The
        // finishing check keeps dialogs off a window that is closing.
        if(adapter.context != null && !(((NearFriendActivity)adapter.context).isFinishing()))
        {
            if(dialog != null)
                dialog.dismiss();

            if(res == null)
                new MessageDialog(adapter.context, APP_CONST.NETWORK_FAILURE, false).show();
            else{

                // Only a reply of "1", after trimming, counts as success. Any other text, like a
                // null reply, shows the failure message.
                if (res.trim().equals("1")){
                    result.setInvited(true);
                    // Redraws the rows so getView hides the add button and shows the requested
                    // status for this person.
                    adapter.notifyDataSetChanged();
                }else{
                    new MessageDialog(adapter.context, APP_CONST.NETWORK_FAILURE, false).show();
                }
            }

        }
    }
}
