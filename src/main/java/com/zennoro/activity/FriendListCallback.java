/*
 * Fills the personal home page's friend grid from a friend list result and then reveals the main
 * layout. An empty list hides the friends section instead; a null result leaves everything,
 * including the loading dialog, untouched.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ListCallback;

import java.util.List;

class FriendListCallback implements ListCallback<FriendInfo> {
	
	final PersonalHomeActivity activity;
	
	FriendListCallback(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onResult(List<FriendInfo> result) {
		if (result != null) {
            if(result.size() == 0){
                activity.friendsLayout.setVisibility(View.INVISIBLE);
            }else{
                FriendGridAdapter adapter = new FriendGridAdapter(activity,result, 5);
                activity.friendsGrid.setAdapter(adapter);
            }
            if(activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            // Shown for both empty and non-empty lists.
            activity.mainLayout.setVisibility(View.VISIBLE);
        }
	}

}
