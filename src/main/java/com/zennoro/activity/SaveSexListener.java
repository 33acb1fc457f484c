/*
 * Checks that a sex has been picked before submitting. A sexValue of -1 means nothing is selected,
 * so a dialog is shown and submitSex is not called.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.appconst.APP_CONST;

/**
 * 保存性别监听器。
 */
class SaveSexListener implements View.OnClickListener {
    final UpdateSexActivity activity;

    SaveSexListener(UpdateSexActivity updateSexActivity) {
        this.activity = updateSexActivity;
    }

    @Override
	public void onClick(View v) {
		if (activity.sexValue == -1) {
			MessageDialog dialog = new MessageDialog(activity,
					APP_CONST.USER_INFO_SEX_EMPTY_FAILURE, false);
			dialog.show();
			return;
		}
		activity.submitSex(activity.sexValue);
	}

}
