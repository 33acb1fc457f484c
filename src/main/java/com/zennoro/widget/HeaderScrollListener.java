/*
 * Scroll listener that also receives the header view through onHeaderView.
 */
package com.zennoro.widget;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener
{
  public void onHeaderView(View headerView);
}
