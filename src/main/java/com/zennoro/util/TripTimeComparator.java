package com.zennoro.util;

import com.zennoro.bean.TripListTrips;

import java.util.Comparator;

/**
 * <理脉记录排序类>
 * 
 */
public class TripTimeComparator implements Comparator {

	/**
	 * Sorts newest first by date, then by starttime. Both are compared as strings, which works
	 * because "yyyy-MM-dd" is fixed-width. Pairs with an invalid date, or objects that are not
	 * trips, compare as equal.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		int compareResult = 0;
		if (o1 instanceof TripListTrips && o2 instanceof TripListTrips) {
			TripListTrips trip1 = (TripListTrips) o1;
			TripListTrips trip2 = (TripListTrips) o2;
			if (DateUtil.isValidDate(trip1.date) && DateUtil.isValidDate(trip2.date)) {
				compareResult = trip2.date.compareTo(trip1.date);
				if (compareResult == 0) {
					compareResult = trip2.starttime.compareTo(trip1.starttime);
				}
			}
		}
		return compareResult;
	}
}
