/*
 * Records the header content's laid-out height as the swipe list view's refresh threshold on the
 * first global layout pass, then unregisters itself so this runs only once.
 */
package com.zennoro.widget;

import android.view.ViewTreeObserver;

class HeaderSwipeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HeaderSwipeListView listView;
	
	HeaderSwipeLayoutListener(HeaderSwipeListView listView){
		this.listView = listView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
	
		listView.refreshThreshold = listView.headerContent.getHeight() ;
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
	}

}
