/*
 * Opens TripAnalysisActivity for the tapped trip row. The trip is looked up in the adapter by
 * group and child position and passed as the serializable extra "tripinfo", the same key
 * TripAnalysisButtonListener uses.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zennoro.bean.TripListTrips;

class TripChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final MyTripFragment fragment;
	
	TripChildClickListener(MyTripFragment myTripFragment){
		this.fragment = myTripFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(fragment.mContext,TripAnalysisActivity.class);
		Bundle bundle = new Bundle();
		TripListTrips info = fragment.mDayListAdapter.getTrip(groupPosition, childPosition);
		bundle.putSerializable("tripinfo", info);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
		
		// Returning false reports the click as not handled.
		return false;
	}

}
