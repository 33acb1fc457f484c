/*
 * Forwards value-picker changes to TripAnalysisScoreFragment. A primary change redraws the map
 * only when its type differs from mLastRotateType. A secondary change always redraws with the
 * rotate view's current selection.
 */
package com.zennoro.activity;

import com.zennoro.widget.ValuePickListener;

class MapRotateListener implements ValuePickListener {
	final TripAnalysisScoreFragment fragment;
	
	MapRotateListener(TripAnalysisScoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPrimaryChanged(int selected) {
		if (fragment.mLastRotateType != selected) {
			fragment.mLastRotateType = selected;
			fragment.setMapInfo(fragment.mLastRotateType);
		}
	}
	
	@Override
	public void onSecondaryChanged(int selected) {
		fragment.setMapInfo(fragment.mRotateView.getCurrentSelected());
	}
	
}
