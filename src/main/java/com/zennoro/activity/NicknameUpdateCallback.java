/*
 * Handles the server's reply to a user-info update. It always closes the progress dialog first,
 * then stops if the host activity is finishing or the reply is null. A positive reply updates
 * SessionManager, the nickname label in the menu fragment and the "token" preferences, then shows
 * the success message. A reply of zero or below shows the failure message.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class NicknameUpdateCallback implements ObjectCallback<Integer> {
    final MySettingtFragment fragment;

    NicknameUpdateCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer integer) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // parentContext is cast to Activity here and to MainFrameActivity below, so the fragment
        // must be hosted by MainFrameActivity.
        if (!((Activity) fragment.parentContext).isFinishing()) {
            if (integer != null) {
                if (integer > 0) {
                    SessionManager.getInstance().setPassword(fragment.nickName);
                    Fragment frame = ((MainFrameActivity) fragment.parentContext).getSupportFragmentManager().findFragmentById(
                            R.id.menu_frame);
                    // Requires the menu_frame fragment to be added with its view already created.
                    TextView nick_txt = (TextView) frame.getView().findViewById(R.id.nickname_title);
                    nick_txt.setText(fragment.updateNick);
                    SharedPreferences preferences = fragment.parentContext.getSharedPreferences("token", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("nickname", fragment.updateNick);
                    editor.putString("phone", fragment.updatePhone);
                    editor.commit();
                    MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_SUCCESS);
                    action.show();
                } else {
                    MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_FAILURE, false);
                    action.show();
                }
            }
        }
    }
}
