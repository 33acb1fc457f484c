/*
 * Opens TripAnalysisActivity for the first trip in the fragment's trip adapter, passed as the
 * serializable extra "tripinfo". getFirstTrip returns null while no trip list is held, so the
 * extra is then null.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennoro.bean.TripListTrips;

class TripAnalysisButtonListener implements View.OnClickListener {
	
	final MyTripFragment fragment;
	
	TripAnalysisButtonListener(MyTripFragment myTripFragment){
		this.fragment = myTripFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.mContext,TripAnalysisActivity.class);
		Bundle bundle = new Bundle();
		TripListTrips info = fragment.mDayListAdapter.getFirstTrip();
		bundle.putSerializable("tripinfo", info);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

}
