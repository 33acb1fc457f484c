/*
 * When a login request fails, hides the loading dialog if it is showing, re-enables the login
 * button so the user can retry, and passes the message and code to showLoginError.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class LoginErrorCallback2 implements ParamCallback {
    final UserLoginActivity activity;

    LoginErrorCallback2(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    @Override
	public void onPair(String msg, String code) {
		//处理网络请求异常,显示错误信息
		if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
		activity.loginButton.setEnabled(true);
		activity.loginButton.setClickable(true);
		activity.showLoginError(msg, code);
	}

}
