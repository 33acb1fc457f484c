/*
 * On every tab switch in TripDetailsActivity, tab3View refreshes its highlights and tab1View hides
 * all its markers, whichever tab was chosen.
 */
package com.zennoro.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	TabChangeListener(TripDetailsActivity activity) {
		this.activity = activity;
	}

	public void onTabChanged(String tabId) {
		this.activity.tab3View.refreshHighlights();
		this.activity.tab1View.hideAllMarkers();
	}

	final TripDetailsActivity activity;
}
