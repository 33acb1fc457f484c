/*
 * Orders SortEntry objects by ascending value using Double.compare, which also places NaN after
 * every other value, so the ordering stays consistent.
 */
package com.zennoro.activity;

import java.util.Comparator;

class SortEntryValueComparator implements Comparator {
	final TripAnalysisActivity activity;
	
	SortEntryValueComparator(TripAnalysisActivity activity) {
		this.activity = activity;
	}
	
	public int compareByValue(SortEntry entry1, SortEntry entry2) {
		return Double.compare(entry1.value, entry2.value);
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByValue((SortEntry) lhs, (SortEntry) rhs);
	}
	
}
