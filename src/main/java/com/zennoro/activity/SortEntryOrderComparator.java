/*
 * Orders SortEntry objects by ascending index, the same way as SortEntryIndexComparator. Passing
 * anything other than a SortEntry makes the cast throw ClassCastException.
 */
package com.zennoro.activity;

import java.util.Comparator;

class SortEntryOrderComparator implements Comparator {
	final TripAnalysisActivity activity;
	
	SortEntryOrderComparator(TripAnalysisActivity activity) {
		this.activity = activity;
	}
	
	public int compareByIndex(SortEntry entry1, SortEntry entry2) {
		return entry1.index - entry2.index;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByIndex((SortEntry) lhs, (SortEntry) rhs);
	}
	
}
