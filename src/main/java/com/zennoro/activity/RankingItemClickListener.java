/*
 * Handles taps on a ranking row. The user's own row opens PersonalHomeActivity at once. Any other
 * row shows a loading dialog and asks the server whether a friend relation exists. The dialog and
 * the user's details go to FriendRelationCallback2 and FriendRelationErrorCallback2, which finish
 * the navigation or report the error.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

//listview的点击事件处理类
class RankingItemClickListener implements AdapterView.OnItemClickListener{

	final RankingView rankingView;
	
	private final Context context;
	
	RankingItemClickListener(RankingView parent, Context context){
		this.context = context;
		rankingView = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int rows,
			long arg) {
		
		// The list position counts one leading row before the rankings, so row 1 maps to rankings
		// index 0.
		int id = rankingView.rankings.get(rows-1).getId();
		String imageurl = rankingView.rankings.get(rows-1).getAvatarUrl();
		String nickname = rankingView.rankings.get(rows-1).getNickName();
		String account = rankingView.rankings.get(rows-1).getAccount();
		
		//如果点击的是自己的，则直接跳转到个人首页；如果点击的是别人，则先进行好友关系的验证
		int myId = Integer.valueOf(SessionManager.getInstance().getUserId());
		if(id == myId){
			Intent intent = new Intent(context,PersonalHomeActivity.class);
			intent.putExtra("bChangeHead", false);
			intent.putExtra("friendId", Integer.toString(id));
			intent.putExtra("account", account);
			intent.putExtra("imageurl", imageurl);
			intent.putExtra("nickName", nickname);
			context.startActivity(intent);
		}
		else{
			
			// Both callbacks receive this dialog and dismiss it when they run.
			final LoadingDialog progressDialog = new LoadingDialog(context);
			progressDialog.show();
			
			ApiRequest request = new ApiRequest(context, "/sensteerappserver/friend/is_friend_relation");
			request.addParam("token", SessionManager.getInstance().getToken());
			request.addParam("id", Integer.toString(id));
			new AsyncRequester<Boolean>().fetchObjectWithError(request, Boolean.class, new FriendRelationCallback2(this,context, progressDialog,id,account,imageurl,nickname), new FriendRelationErrorCallback2(this,progressDialog,context));
		}
	}
}
