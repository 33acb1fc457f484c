/*
 * Success callback for the ChallengedDetail load. On a live activity it hides loadingDialog, makes
 * allLayout visible and fills the screen through bindDetail.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.bean.ChallengeDetail;
import com.zennoro.net.ObjectCallback;

class DetailSuccessCallback implements ObjectCallback<ChallengeDetail> {

    final ChallengedDetail activity;

    DetailSuccessCallback(ChallengedDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(ChallengeDetail detail) {
		if (activity != null && !activity.isFinishing()) {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			// allLayout becomes visible just before bindDetail fills it with the loaded detail.
			activity.allLayout.setVisibility(View.VISIBLE);
			activity.bindDetail(detail);
		}
	}
	}
