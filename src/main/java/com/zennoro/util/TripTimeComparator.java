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
	 * because "yyyy-MM-dd" is fixed-width. Trips with an invalid date sort after all valid ones
	 * and compare as equal to each other; objects that are not trips compare as equal.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		int compareResult = 0;
		if (o1 instanceof TripListTrips && o2 instanceof TripListTrips) {
			TripListTrips trip1 = (TripListTrips) o1;
			TripListTrips trip2 = (TripListTrips) o2;
			boolean valid1 = DateUtil.isValidDate(trip1.date);
			boolean valid2 = DateUtil.isValidDate(trip2.date);
			if (valid1 && valid2) {
				compareResult = trip2.date.compareTo(trip1.date);
				if (compareResult == 0) {
					compareResult = trip2.starttime.compareTo(trip1.starttime);
				}
			} else if (valid1 != valid2) {
				compareResult = valid1 ? -1 : 1;
			}
		}
		return compareResult;
	}
}
