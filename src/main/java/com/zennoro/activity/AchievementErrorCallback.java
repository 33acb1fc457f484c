/*
 * Error path of the achievement request: it dismisses the loading dialog, shows a message chosen
 * from the error code, then fills the list with unearned default medals by calling
 * updateMedals(null).
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class AchievementErrorCallback implements ParamCallback {
    final MedalsListView medalsView;

    AchievementErrorCallback( MedalsListView medalsView){
        this.medalsView = medalsView;
    }

	@Override
	public void onPair(String url, String codeStr) {
		if (medalsView.progressDialog != null) {
			medalsView.progressDialog.dismiss();
		}
		medalsView.showRequestError(url, codeStr);
		// 当网络不可用时使用，加载默认的信息
		medalsView.updateMedals(null);
	}

}
