/*
 * Failure path for the ranking request: it dismisses RankingView's loading dialog, has RankingView
 * show the error, then ends the list's refresh state.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class RankingErrorCallback implements ParamCallback {

	final RankingView rankingView;
	
	RankingErrorCallback(RankingView parent){
		rankingView = parent;
	}
	
	@Override
	public void onPair(String status, String returnCode) {
		
		if(rankingView.progressDialog != null){
			rankingView.progressDialog.dismiss();
		}
		rankingView.handleError(status, returnCode);
		
		rankingView.finishRefresh();
	}
}
