/*
 * Passes friend-search results to the search screen after dismissing its loading dialog.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ListCallback;

import java.util.List;

class SearchFriendsCallback implements ListCallback<SearchFriendsResult> {
    final SearchFriendsActivity activity;

    SearchFriendsCallback(SearchFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List<SearchFriendsResult> results)
    {
        // Skipped while the activity finishes, so no dialog work runs on a closing window. The
        // results list is passed on as is, even when null.
        if(!activity.isFinishing())
        {
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
            }
            activity.showResults(results);
        }
    }
}
