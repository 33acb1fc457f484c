/*
 * Dismisses the add-friends screen's loading dialog when a request fails, then passes the two
 * error strings to the screen to show.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class AddFriendsErrorCallback implements ParamCallback
{
    final AddFriendsActivity activity;

    AddFriendsErrorCallback(AddFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPair(String first, String second)
    {
        // Skips all UI work once the activity is finishing, because a dialog cannot be shown or
        // dismissed on a window that is going away.
        if(!activity.isFinishing())
        {
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
            }
            activity.showRequestError(first, second);
        }
    }
}
