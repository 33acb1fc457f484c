package com.zennoro.activity;

import static org.junit.Assert.assertEquals;

import com.zennoro.bean.TripListTrips;
import com.zennoro.bean.TripTrack;
import com.zennoro.bean.TripTrackSegment;
import com.zennoro.bean.TripTrackStatistics;
import com.zennoro.util.TripCalculator;
import com.zennoro.util.TripTimeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trip statistics, speed/acceleration and the trip list's grouping by date. */
@RunWith(RobolectricTestRunner.class)
public class TripRulesTest {

	private static TripTrack at(int second, double lat, double kmh) {
		return new TripTrack(116.4, lat, String.format("2024-05-01 08:00:%02d", second), kmh);
	}

	/** Start, speed up, hold, glide, brake hard: 2 s apart. */
	@Test
	public void statisticsOfAShortDrive() throws Exception {
		List<TripTrack> drive = Arrays.asList(at(0, 39.9000, 0), at(2, 39.9001, 36), at(4, 39.9003, 72),
				at(6, 39.9005, 72), at(8, 39.9007, 68.4), at(10, 39.9008, 0));
		TripTrackStatistics s = new TripTrackStatistics(drive);
		double step = TripCalculator.calculateDistance(39.9003, 116.4, 39.9005, 116.4);
		// 72 -> 72 is constant speed, 72 -> 68.4 (-0.5 m/s²) is gliding, the rest neither
		assertEquals(step, s.getConsSpeedMileage(), 1e-9);
		assertEquals(step, s.getGlideMileage(), 1e-9);
		assertEquals(TripCalculator.calculateDistance(39.9, 116.4, 39.9008, 116.4), s.getTotalMileage(), 1e-5);
		// the later point's speed picks the band: four steps normal, the stop congested
		assertEquals(8, s.getNormalConsumeTime(), 0);
		assertEquals(2, s.getSnubConsumeTime(), 0);
		assertEquals(10, s.getTotalTime(), 0);
		// segments by speed level 1 (<=50), 2 (50..80]; accelerations in m/s²
		List<TripTrackSegment> seg = s.getSegment();
		assertEquals(3, seg.size());
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(seg.get(0).getLevel(), seg.get(1).getLevel(), seg.get(2).getLevel()));
		assertEquals(5.0, seg.get(0).getPositions().get(1).getAcc(), 1e-9);
		assertEquals(-0.5, seg.get(1).getPositions().get(2).getAcc(), 1e-9);
		assertEquals(-9.5, seg.get(2).getPositions().get(0).getAcc(), 1e-9);
		// no time passed or time running back gives 0, epoch seconds work as well as dates
		assertEquals(0, TripCalculator.calculateSpeed(0, 36, "2024-05-01 08:00:02", "2024-05-01 08:00:02"), 0);
		assertEquals(2.5, TripCalculator.calculateSpeed(36, 54, "100", "102"), 1e-9);
	}

	/** A device whose language writes decimals with a comma still measures distances. */
	@Test
	public void distanceUnderACommaLocale() {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(0.011132, TripCalculator.calculateDistance(39.9, 116.4, 39.9001, 116.4), 1e-6);
		} finally {
			Locale.setDefault(saved);
		}
	}

	private static TripListTrips trip(String date, String start) {
		TripListTrips t = new TripListTrips();
		t.date = date;
		t.starttime = start;
		return t;
	}

	/** A trip without a date goes after the dated ones, which stay newest first. */
	@Test
	public void tripWithoutDateSortsLast() {
		List<TripListTrips> page = new ArrayList<>(Arrays.asList(trip("2024-04-30", "09:00:00"),
				trip("", "08:00:00"), trip("2024-05-01", "07:00:00")));
		Collections.sort(page, new TripTimeComparator());
		assertEquals(Arrays.asList("2024-05-01", "2024-04-30", ""),
				Arrays.asList(page.get(0).date, page.get(1).date, page.get(2).date));
	}

	/** The newest trip is the summary above the list; the others are grouped by date, newest first. */
	@Test
	public void tripListGroupsByDate() {
		List<TripListTrips> page = new ArrayList<>(Arrays.asList(trip("2024-04-30", "09:00:00"),
				trip("2024-05-01", "07:00:00"), trip("2024-04-29", "10:00:00"), trip("2024-05-01", "18:00:00"),
				trip("2024-04-30", "20:00:00")));
		Collections.sort(page, new TripTimeComparator());
		TripHistoryAdapter a = new TripHistoryAdapter(RuntimeEnvironment.getApplication());
		a.replaceTrips(page);
		assertEquals("18:00:00", a.getFirstTrip().starttime);
		assertEquals(3, a.getGroupCount());
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(a.getChildrenCount(0), a.getChildrenCount(1), a.getChildrenCount(2)));
		assertEquals("20:00:00", a.getTrip(1, 0).starttime);
		// a next page that goes on with the last date extends its group
		a.appendTrips(new ArrayList<>(Arrays.asList(trip("2024-04-29", "08:00:00"), trip("2024-04-28", "08:00:00"))));
		assertEquals(4, a.getGroupCount());
		assertEquals(2, a.getChildrenCount(2));
		assertEquals("2024-04-28", a.getTrip(3, 0).date);
	}
}
