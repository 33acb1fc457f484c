/*
 * Handles a failed network request for a SearchFriendsAdapter: while the adapter's context is
 * still a live Activity, it dismisses the loading dialog and shows an error message.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

/**
 * 网络请求异常返回。
 */
class ActivityErrorCallback implements ParamCallback {
	private final LoadingDialog loadingDialog;
    final SearchFriendsAdapter activity;

    ActivityErrorCallback(SearchFriendsAdapter searchFriendsAdapter, LoadingDialog loadingDialog) {
        this.activity = searchFriendsAdapter;
		this.loadingDialog = loadingDialog;
    }

    @Override
    public void onPair(String param1, String param2) {
		// Returns early when the context is null or its Activity is finishing, so no dialog is
		// shown over a closing screen; the cast requires the context to be an Activity.
		if(activity.context==null||((Activity) activity.context).isFinishing()){
			return;
		}
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		if(param2!=null&&param2.equals("104")){
			MessageDialog dialog=new MessageDialog(activity.context, "该用户已经在其它手机登录", false);
			dialog.show();
		}else{
			MessageDialog dialog=new MessageDialog(activity.context, APP_CONST.NETWORK_FAILURE, false);
			dialog.show();
		}
	}

}
