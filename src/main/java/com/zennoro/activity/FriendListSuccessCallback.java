/*
 * Result callback for the friend-list request. On a live ChallengeSettingActivity it hides
 * loadingDialog, then either shows the no-friends dialog or opens ChallengeSelectFriendsActivity
 * with request code 100. In the second case it passes the friends and any earlier selection.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ListCallback;

import java.util.ArrayList;
import java.util.List;

class FriendListSuccessCallback implements ListCallback<FriendInfo>{

    final ChallengeSettingActivity activity;

    FriendListSuccessCallback(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(List<FriendInfo> listInfo) {
		if(!activity.isFinishing()){
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			// Copying into a new ArrayList turns a null result into an empty list and gives the
			// Bundle a Serializable list.
			ArrayList<FriendInfo> friendsInfo = new ArrayList<FriendInfo>();
			if(listInfo != null){
				friendsInfo.addAll(listInfo);
			}
			if(friendsInfo == null || friendsInfo.size() == 0){
				activity.showNoFriendsDialog();
			}else{
			Intent intent = new Intent(activity,ChallengeSelectFriendsActivity.class);
			Bundle bundle = new Bundle();
			if(activity.selectedFriendIds != null){
				// selectedFriendIds must be an ArrayList at run time for this cast to succeed.
				bundle.putIntegerArrayList("selectfriends",(ArrayList<Integer>) activity.selectedFriendIds);
			}
			bundle.putSerializable("friendslist",friendsInfo);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,100);
			}
		}
	}
}
