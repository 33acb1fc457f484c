/*
 * Runs once: after the first global layout it copies headerView's real height into the list view's
 * headerViewHeight, then removes itself so later layouts do not run it again.
 */
package com.zennoro.widget;

import android.view.ViewTreeObserver;

class ExpandableHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HeaderFooterExpanableListView listView;

  ExpandableHeaderLayoutListener(final HeaderFooterExpanableListView listView)
  {
    super();
    this.listView = listView;
  }

  @Override
  public void onGlobalLayout()
  {
    this.listView.headerViewHeight = this.listView.headerView.getHeight();
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
