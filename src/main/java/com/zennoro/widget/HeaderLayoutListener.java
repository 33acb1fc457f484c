/*
 * Runs once: after the first global layout it stores headerView's measured height in the list
 * view's headerViewHeight, then unregisters itself.
 */
package com.zennoro.widget;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HeaderListView listView;

  HeaderLayoutListener(final HeaderListView listView)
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
