/*
 * Sends every click on its view to the list view's onFooterClicked and keeps no other state.
 */
package com.zennoro.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener
{
  final HeaderFooterListView listView;

  FooterClickListener(final HeaderFooterListView listView)
  {
    super();
    this.listView = listView;
  }

  @Override
  public void onClick(View v)
  {
    this.listView.onFooterClicked();
  }
}
