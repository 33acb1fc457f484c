/*
 * Callback with two no-argument hooks, one to refresh and one to load more.
 */
package com.zennoro.widget;

public interface RefreshLoadListener {
	// 刷新
	void onRefresh();
	// 加载更多
	void onLoadMore();
}
