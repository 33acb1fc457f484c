/*
 * Scroll listener that also receives the footer view through onFooterView.
 */
package com.zennoro.widget;

import android.view.View;
import android.widget.AbsListView;

public interface FooterScrollListener extends AbsListView.OnScrollListener
{
  public void onFooterView(View footerView);
}
