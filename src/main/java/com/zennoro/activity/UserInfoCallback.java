/*
 * After login, stores the returned profile in the activity's preferences and sets the push account
 * id to the user's id. It then hides the loading dialog and shows a success message, and
 * dismissing that message leads to the main screen.
 */
package com.zennoro.activity;

import android.content.SharedPreferences;

import com.neusoft.sdk.NeuService;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ObjectCallback;

class UserInfoCallback implements ObjectCallback<UserInfo> {
    final UserLoginActivity activity;

    UserInfoCallback(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    @Override
	public void onResult(UserInfo info) {
		// A null profile skips storing, but the success flow below still runs.
		if(info!=null){
			// A null nickname, phone or avatar url becomes an empty string before it is stored.
			String nickName=(info.getNickName()!=null)?info.getNickName():"";
			String phone=(info.getPhone()!=null)?info.getPhone():"";
			String imageurl=(info.getAvatarUrl()!=null)?info.getAvatarUrl():"";
			SharedPreferences.Editor edit=activity.prefs.edit();
			edit.putString("nickname", nickName);
			edit.putString("phone", phone);
			edit.putString("imageurl", imageurl);
			edit.putString("nickname", info.getNickName());
			edit.putInt("driveage", info.getDriveage());
			edit.putInt("sex", info.getSex());
			edit.putInt("bgType", info.getBgType());
			edit.putString("bgUrl", info.getBgUrl());
			edit.commit();
			/*设置云推送ID*/
			NeuService.setAccount(activity, String.valueOf(info.getId()), false);
		}
		//登陆成功,返回首页	
		if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
		// The dialog, and so the move to the main screen, happens only while the activity is still
		// open.
		if(!activity.isFinishing()){
			MessageDialog dialog = new MessageDialog(activity,APP_CONST.LOGIN_SUCCESS);
			dialog.setOnDismissListener(new UserInfoDismissListener(this));
			dialog.show();	
		}
	}

}
