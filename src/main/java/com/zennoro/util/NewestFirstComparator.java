package com.zennoro.util;

import com.zennoro.bean.OneDayTripStatistics;
import com.zennoro.bean.Trip_Statistics;

import java.util.Comparator;

/**
 * Newest first: days by date, a day's trips by start time. Other objects compare as equal.
 */
public class NewestFirstComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		if (o1 instanceof OneDayTripStatistics && o2 instanceof OneDayTripStatistics) {
			return ((OneDayTripStatistics) o2).getDate().compareTo(((OneDayTripStatistics) o1).getDate());
		}
		if (o1 instanceof Trip_Statistics && o2 instanceof Trip_Statistics) {
			return ((Trip_Statistics) o2).getStarttime().compareTo(((Trip_Statistics) o1).getStarttime());
		}
		return 0;
	}
}
