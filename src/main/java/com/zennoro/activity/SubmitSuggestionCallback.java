/*
 * Handles the reply to a feedback submission. A result of exactly 1 shows a success dialog; any
 * other value, including null, shows the network-failure dialog.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

/*
 * 建议提交回调
 */
class SubmitSuggestionCallback implements ObjectCallback<Integer> {
    final UpdateSuggestionActivity activity;

    SubmitSuggestionCallback(UpdateSuggestionActivity updateSuggestionActivity) {
        this.activity = updateSuggestionActivity;
    }

    @Override
	public void onResult(Integer result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// Every branch re-enables the submit button so the user can submit again. When the
		// activity is finishing, no dialog is shown.
		if (activity.isFinishing()) {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setClickable(true);
		} else {
			if (result != null && result == 1) {
				// 提示反馈成功
				MessageDialog messageDialog = new MessageDialog(activity, "反馈成功");
				messageDialog.show();
				activity.submitButton.setEnabled(true);
				activity.submitButton.setClickable(true);
			} else {
				// 提交反馈失败
				MessageDialog messageDialog = new MessageDialog(activity,
						APP_CONST.NETWORK_FAILURE, false);
				messageDialog.show();
				activity.submitButton.setEnabled(true);
				activity.submitButton.setClickable(true);
			}
		}
	}

}
