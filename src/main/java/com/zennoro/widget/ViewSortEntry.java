/*
 * Pairs a view with a rank for sorting; compareTo puts higher ranks first, so ranks 3 and 7 sort
 * as 7, then 3. The adapter argument is not stored.
 */
package com.zennoro.widget;

import android.view.View;

class ViewSortEntry implements Comparable
{
  public ViewSortEntry(final CollapsibleListAdapter collapsibleListAdapter,
      final int rank,
      final View view)
  {
    super();
    this.rank = rank;
    this.view = view;
  }

  public int compareRank(final ViewSortEntry viewSortEntry)
  {
    return viewSortEntry.rank - this.rank;
  }

  public int rank;

  public View view;

  @Override
  public int compareTo(Object viewSortEntry)
  {
    // The cast throws ClassCastException if it is compared with anything other than a
    // ViewSortEntry.
    return this.compareRank((ViewSortEntry) viewSortEntry);
  }
}
