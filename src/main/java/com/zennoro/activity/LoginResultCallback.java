/*
 * Receives the parsed login response from the network layer and passes it unchanged to the login
 * activity's onLoginResult, which handles it.
 */
package com.zennoro.activity;

import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ObjectCallback;

class LoginResultCallback implements ObjectCallback<LoginReturn> {
    final UserLoginActivity activity;

    LoginResultCallback(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    @Override
	public void onResult(LoginReturn loginResult) {
		activity.onLoginResult(loginResult);
	}

}
