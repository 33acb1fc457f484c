/*
 * Handles the server's answer to saving the drive age. A positive count writes driveAge to the
 * "token" preferences as "driveage", returns it to the caller under result code 20003 and closes
 * the screen. Zero or a negative count shows USER_INFO_SET_FAILURE. A null result shows the
 * network-failure message.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class DriveAgeSaveCallback implements ObjectCallback<Integer> {

    private final UpdateDriveAgeActivity activity;
    DriveAgeSaveCallback(UpdateDriveAgeActivity activity) { this.activity = activity; }

    @Override
    public void onResult(Integer result) {
        if (null!=activity.loadingDialog) activity.loadingDialog.dismiss();
        // The dialog is closed first, so it never stays up. A finishing screen gets no dialogs or
        // result.
        if (activity.isFinishing()) return;
        // Unlike CarTypeSetCallback, a null result here does show a message: NETWORK_FAILURE in
        // the else branch.
        if (null != result) {
            if (result > 0) {
                //更新本地缓存：
                SharedPreferences prefs = activity.getSharedPreferences(
                        "token",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, so the stored age is saved before the screen
                // finishes.
                editor.putInt("driveage", activity.driveAge);
                editor.commit();

                //返回父页面：
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                // The extra key is "driverage", which differs from the preference key "driveage";
                // the caller must read this exact spelling.
                bundle.putInt("driverage", activity.driveAge);
                intent.putExtras(bundle);
                // The result is set before finishActivity so the caller receives it.
                activity.setResult(20003, intent);
                ZennoroApplication.getInstance().finishActivity(
                        UpdateDriveAgeActivity.class);
            } else {
                new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false).show();
            }
        } else {
            new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }
}
