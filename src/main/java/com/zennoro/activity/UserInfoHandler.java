/*
 * Turns string result codes carried in Message.obj into UI updates. Each message first closes
 * progressImage if it is showing. A positive code applies the head bitmap to userImage and the
 * menu avatar, calls setUserImageInfo and shows success. "-1" shows failure, "-2" shows the
 * network message, and a blank code or null message shows failure.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.widget.CircularImage;

class UserInfoHandler extends Handler {
    final MySettingtFragment fragment;

    UserInfoHandler(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            if (fragment.progressImage != null && fragment.progressImage.isShowing()) {
                fragment.progressImage.dismiss();
            }
            String s = (String) msg.obj;
            // obj must be a non-null numeric String; surrounding spaces are trimmed, so " 1 "
            // parses as 1.
            if (!s.trim().equals("")) {
                int code = Integer.parseInt(s.toString().trim());
                // Any code other than positive, -1 or -2 (for example 0 or -3) shows nothing.
                if (code > 0) {
                    fragment.userImage.setImageBitmap(fragment.head);
                    fragment.setUserImageInfo();
                    Fragment frame = ((MainFrameActivity) fragment.parentContext).getSupportFragmentManager().findFragmentById(
                            R.id.menu_frame);
                    // Requires the menu_frame fragment's view, which holds the nick_icon
                    // CircularImage.
                    CircularImage avatar_image = (CircularImage) frame.getView().findViewById(R.id.nick_icon);
                    avatar_image.setImageBitmap(fragment.head);

                    MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_SUCCESS);
                    action.show();
                } else if (code == -1) {
                    MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_FAILURE, false);
                    action.show();
                } else if (code == -2) {
                    MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.NETWORK_FAILURE, false);
                    action.show();
                }
            } else {
                MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_FAILURE, false);
                action.show();
            }
        } else {
            MessageDialog action = new MessageDialog(fragment.parentContext, APP_CONST.USER_INFO_SET_FAILURE, false);
            action.show();
        }
    }
}
