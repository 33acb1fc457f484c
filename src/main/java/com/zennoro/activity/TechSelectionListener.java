/*
 * Passes a selected index to TripAnalysisTechFragment. It stores the index in mCurrSelected and
 * shows its view only when it differs from the current selection.
 */
package com.zennoro.activity;

import com.zennoro.widget.IntSelectListener;

class TechSelectionListener implements IntSelectListener {
	final TripAnalysisTechFragment fragment;
	
	TechSelectionListener(TripAnalysisTechFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onIntSelected(int selected) {
		if (fragment.mCurrSelected != selected) {
			fragment.mCurrSelected = selected;
			fragment.showSelectedView(fragment.mCurrSelected);
		}
	}
	
}
