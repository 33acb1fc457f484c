/*
 * Sends every click on its view to the list view's onFooterClicked and keeps no other state.
 */
package com.zennoro.widget;

import android.view.View;

class ExpandableFooterClickListener implements View.OnClickListener
{
  final HeaderFooterExpanableListView listView;

  ExpandableFooterClickListener(final HeaderFooterExpanableListView listView)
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
