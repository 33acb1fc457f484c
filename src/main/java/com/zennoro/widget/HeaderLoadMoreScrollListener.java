/*
 * Scroll callbacks plus a hook that receives the header content view.
 */
package com.zennoro.widget;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderLoadMoreScrollListener extends AbsListView.OnScrollListener {
	
	void onHeaderReady(View headerContent);

}
