/*
 * Handles the server's answer to saving the nickname. A positive count stores activity.nickname
 * under "nickname" in the "token" preferences, returns it with result code 20001 and closes the
 * screen. Zero or a negative count shows USER_INFO_SET_FAILURE. Null shows the network-failure
 * message.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class NickNameSaveCallback implements ObjectCallback<Integer> {
    private final UpdateNickNameActivity activity;
    NickNameSaveCallback(UpdateNickNameActivity activity) { this.activity = activity; }

    @Override
    public void onResult(Integer result) {
        if (null!=activity.loadingDialog) activity.loadingDialog.dismiss();
        // The loading dialog is dismissed before this check, so it closes even if the screen is
        // finishing.
        if (activity.isFinishing()) return;
        if (null!=result) {
            if (result > 0) {
                //更新本地缓存：
                SharedPreferences prefs = activity.getSharedPreferences(
                        "token",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // nickname holds the trimmed, validated text stored by NickNameSaveClickListener.
                editor.putString("nickname", activity.nickname);
                editor.commit();

                //返回父页面：
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                bundle.putString("nickname", activity.nickname);
                intent.putExtras(bundle);
                // The result is set before finishing, so the caller gets the "nickname" extra.
                activity.setResult(20001, intent);
                ZennoroApplication.getInstance().finishActivity(
                        UpdateNickNameActivity.class);
            } else {
                new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false).show();
            }
        } else {
            new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }
}
