/*
 * Runs once: after the first global layout it stores the list view's headerView height in
 * headerViewHeight, then removes itself from the view tree observer.
 */
package com.zennoro.widget;

import android.view.ViewTreeObserver;

class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HeaderFooterListView listView;

  FooterLayoutListener(final HeaderFooterListView listView)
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
