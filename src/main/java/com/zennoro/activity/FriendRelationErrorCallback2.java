/*
 * Error path for the friend-relation check: it closes the loading dialog and shows a message
 * dialog chosen by the server return code.
 */
package com.zennoro.activity;

import android.content.Context;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class FriendRelationErrorCallback2 implements ParamCallback {

	final RankingItemClickListener parent;
	private final LoadingDialog dialog;
	private final Context context;


	FriendRelationErrorCallback2(RankingItemClickListener rankingItemClickListener,
			LoadingDialog progressDialog,
			Context context2) {
		parent = rankingItemClickListener;
		dialog = progressDialog;
		context = context2;
	}

	@Override
	public void onPair(String code, String returncode) {
		
		if(dialog != null){
			dialog.dismiss();
		}
		
		// Return code "104" gets the already-logged-in-on-another-phone message. Any other code,
		// including null, gets the generic network failure text.
		if(returncode != null && returncode.equals("104")){
			new MessageDialog(context,"该用户已经在其它手机登录",false).show();
		}
		else{
			new MessageDialog(context,APP_CONST.NETWORK_FAILURE,false).show();
		}
	}
}
