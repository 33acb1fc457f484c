package com.zennoro.activity;

import com.zennoro.bean.Ranking;
import com.zennoro.net.ListCallback;

import java.util.List;

/**
 * Dismisses the first-load dialog, shows non-null results, and always stops the refresh and
 * load-more indicators. A null result keeps the current rows.
 */
class RankingLoadCallback implements ListCallback<Ranking>{

	final RankingView rankingView;
	
	RankingLoadCallback(RankingView parent){
		rankingView = parent;
	}
	
	@Override
	public void onResult(List<Ranking> result) {
		
		if(rankingView.progressDialog != null){
			rankingView.progressDialog.dismiss();
		}
		
		if(result != null){
			rankingView.showRankings(result);
		}
		
		rankingView.finishRefresh();	
	}
	
}
