/*
 * Consumes every tap on a trip date header by returning true, so a group is never collapsed or
 * expanded by tapping it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.ExpandableListView;

class TripGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final MyTripFragment fragment;
	
	TripGroupClickListener(MyTripFragment myTripFragment){
		this.fragment = myTripFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
