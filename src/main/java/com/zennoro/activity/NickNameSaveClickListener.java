/*
 * Save button for the nickname screen. It reads and trims the field, validates it, and on the
 * first failing check shows a message and refocuses the field. Only when all checks pass does it
 * call submitNickname.
 */
package com.zennoro.activity;

import android.text.TextUtils;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.TripFormatUtil;

class NickNameSaveClickListener implements View.OnClickListener {
    private final UpdateNickNameActivity activity;
    NickNameSaveClickListener(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored on the activity before validation, so NickNameSaveCallback
        // later saves exactly this value.
        activity.nickname = activity.nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.nickname)) {
            new MessageDialog(activity, "请输入昵称", false).show();
            activity.nicknameEdit.requestFocus();
        } else if (!TripFormatUtil.isValidName(activity.nickname)) {
            new MessageDialog(activity, "请确认昵称格式正确", false).show();
            activity.nicknameEdit.requestFocus();
        } else if (activity.nickname.length() > 20) {
            new MessageDialog(activity, APP_CONST.NICK_TOO_LONG_ERROR, false).show();
            activity.nicknameEdit.requestFocus();
        } else {
            activity.submitNickname(activity.nickname);
        }
    }
	
}
