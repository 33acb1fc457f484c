/*
 * Handles the answer to the friend-relation check that RankingItemClickListener starts for another
 * user's row. It closes the loading dialog. When the answer is true it opens PersonalHomeActivity
 * for the clicked user; otherwise it shows a message dialog. The user's id, account, avatar URL
 * and nickname are captured at construction so they can be passed on as intent extras.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class FriendRelationCallback2 implements ObjectCallback<Boolean> {

	final RankingItemClickListener parent;
	private final Context context;
	private final LoadingDialog progressDialog;
	private final String account;
	private final String avatarUrl;
	private final String nickName;
	private final int userId;
	
	FriendRelationCallback2(RankingItemClickListener rankingItemClickListener,
			Context context2, LoadingDialog progressDialog2, int id, String account, String imageurl,
			String nickname) {
		
		parent = rankingItemClickListener;
		context = context2;
		progressDialog = progressDialog2;
		userId = id;
		this.account = account;
		avatarUrl = imageurl;
		nickName = nickname;
	}

	@Override
	public void onResult(Boolean result) {
		
		// The context is cast to MainFrameActivity. A result that arrives after that activity
		// starts finishing is ignored.
		if(context != null && !((MainFrameActivity)context).isFinishing()){
			
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			
			// True means the viewer may see this user's data. False shows the no-permission
			// message, and null is reported as a network failure.
			if(result != null && (boolean) result){
				Intent intent = new Intent(context,PersonalHomeActivity.class);
				intent.putExtra("bChangeHead", false);
				// The id is sent as a string, the same form RankingItemClickListener uses when it
				// opens the user's own profile.
				intent.putExtra("friendId", Integer.toString(userId));
				intent.putExtra("account",account);
				intent.putExtra("imageurl", avatarUrl);
				intent.putExtra("nickName", nickName);
				context.startActivity(intent);
			}
			else if(result != null && result == false){
				new MessageDialog(context,"您没有权限查看其驾驶信息",false).show();
			}
			else{
				new MessageDialog(context,APP_CONST.NETWORK_FAILURE,false).show();
			}	
		}
	}

}
