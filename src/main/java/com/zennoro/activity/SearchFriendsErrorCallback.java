/*
 * Shows a friend-search failure on the search screen. It dismisses the loading dialog first, so
 * the error is not hidden behind it.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class SearchFriendsErrorCallback implements ParamCallback {
    final SearchFriendsActivity activity;

    SearchFriendsErrorCallback(SearchFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPair(String errorMsg, String errorMsgCode)
    {
        // Does nothing once the activity is finishing.
        if(!activity.isFinishing())
        {
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
            }
            activity.showSearchError(errorMsg, errorMsgCode);
        }
    }
}
