/*
 * Runs the trip screens against the replacement server and the app's trip singletons. Before each
 * test a fresh account is registered, its token, user id, customid and nickname go into the
 * SessionManager singleton, and local GpsTable rows are cleared. pastTrip builds server-side
 * history by writing GPS points as JSON lines to the server's socket on port 8085, then reporting
 * the trip as finished over HTTP. The trip list, history, analysis, details and medal screens then
 * load that data. The live-trip tests drive TripManager with simulated GPS fixes, touch events and
 * the auto-stop dialog. tearDown resets the singletons and the service, since they outlive a
 * single test.
 */
package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennoro.R;
import com.zennoro.StartApp;
import com.zennoro.TestSupport;
import com.zennoro.bean.GpsTable;
import com.zennoro.bean.TripAppraise;
import com.zennoro.bean.TripListTrips;
import com.zennoro.bean.TripTrackStatistics;
import com.zennoro.bean.Trip_Statistics;
import com.zennoro.trip.AutoModeService;
import com.zennoro.trip.TripManager;
import com.zennoro.trip.TripScheduler;
import com.zennoro.widget.StopTripDialog;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.achartengine.renderer.DefaultRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** The trip screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {
	/**
	 * Values from registration; pastTrip tags every point with customid as "KEY" and user as
	 * "AccountName".
	 */
	private String token, user, customid;
	/**
	 * Only the hand-started trip test builds the service; elsewhere it stays null, which tearDown
	 * checks.
	 */
	private ServiceController<AutoModeService> service;

	@Before
	public void logIn() throws Exception {
		// start() is also called later in this class to reach the server, to read points and
		// trips.
		ReplacementServer.start();
		// System.nanoTime() in the account name gives each test its own account.
		JSONObject u = JSON.parseObject(call("oauth/register?pw=abc123&account=t" + System.nanoTime() + "@t.cn"));
		token = u.getString("token");
		user = u.getString("userid");
		customid = u.getString("customid");
		SessionManager s = SessionManager.getInstance();
		s.setToken(token);
		s.setUserId(user);
		s.setUsername(customid);
		s.setNickname("n" + user);
		// Cleared so the row counts in the analysis test see only that test's trip.
		DataSupport.deleteAll(GpsTable.class);
	}

	@After
	public void tearDown() {
		TestSupport.closeDialogs();
		// TripManager and TripScheduler come from getInstance(), so their handler and schedule are
		// cleared so they do not carry into the next test.
		TripManager.getInstance().setHandler(null);
		TripScheduler.getInstance().stop();
		if (service != null) {
			service.destroy();
		}
		DataSupport.deleteAll(GpsTable.class);
	}

	/** A trip driven on the day given (epoch seconds of its start): 10 s apart at these km/h, then ended. */
	private void pastTrip(long start, double... kmh) throws Exception {
		// The trip id is the start time as text, e.g. start 1714608000 gives trip "1714608000".
		String trip = "" + start;
		StringBuilder line = new StringBuilder();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Point k is taken 10·k seconds after start at longitude 121.6 + 0.002·k on latitude 38.9;
		// e.g. five speeds give points at 0, 10, 20, 30 and 40 s, joined by '|'.
		for (int k = 0; k < kmh.length; k++) {
			line.append(k == 0 ? "" : "|").append(JSON.toJSONString(JSON.parseObject("{}").fluentPut("KEY", customid)
					.fluentPut("AccountName", user).fluentPut("TripID", trip)
					.fluentPut("TimeStamp", f.format(new Date((start + 10 * k) * 1000)))
					.fluentPut("GPS", JSON.parseObject("{}").fluentPut("lon", 121.6 + 0.002 * k).fluentPut("lat", 38.9)
							.fluentPut("bearing", 90).fluentPut("speed", kmh[k]).fluentPut("Accuracy", 5))));
		}
		// The whole trip goes out as one CRLF-ended line over a plain socket to port 8085.
		try (Socket s = new Socket("127.0.0.1", 8085)) {
			OutputStream out = s.getOutputStream();
			out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			// The wait stays inside the try so the socket is still open until the server has
			// stored every point.
			waitFor(() -> ReplacementServer.start().gpsPoints(user, trip).size() == kmh.length);
		}
		// tripList is a URL-encoded JSON array with the one id, e.g. "[1714608000]", which marks
		// the trip finished.
		call("trip/cache_finished?token=" + token + "&tripList=" + URLEncoder.encode("[" + trip + "]", "UTF-8"));
	}

	private static long day(String date, String time) throws Exception {
		// Epoch seconds of the date and time read in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + time).getTime() / 1000;
	}

	private static MyTripFragment tripsOf(MainFrameActivity main) {
		MyTripFragment trips = (MyTripFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		// The loading dialog hides once the first page has been answered, so the callers then read
		// loaded data.
		waitFor(() -> !trips.mProDialog.isShowing());
		return trips;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tripListShowsTheLastTripAndTheOthersByDayThenLoadsMore() throws Exception {
		for (int k = 0; k < 6; k++) {
			// k / 2 spreads six trips two per day over 05-01 to 05-03 at 10:00 to 15:00, so the
			// newest is 05-03 15:00.
			pastTrip(day("2024-05-0" + (1 + k / 2), (10 + k) + ":00:00"), 0, 36, 72, 36, 0);
		}
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		MyTripFragment trips = tripsOf(main);
		// last trip on top, the four before it by day (05-03, 05-02, 05-01)
		assertEquals("2024/05/03 15:00", text(main, R.id.mytrip_time));
		assertTrue(text(main, R.id.mytrip_fromto).contains(" 到 "));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mytrip_hislist_layout).getVisibility());
		// Groups 05-03, 05-02 and 05-01 hold the four older trips of the first page as 1, 2 and 1.
		assertEquals(3, trips.mDayListAdapter.getGroupCount());
		assertEquals(1, trips.mDayListAdapter.getChildrenCount(0));
		assertEquals(2, trips.mDayListAdapter.getChildrenCount(1));
		// The adapter's list holds all five trips of the page, the summary trip included.
		assertEquals(5, trips.mDayListAdapter.getTrips().size());
		// a full page: loading more brings the next page, which goes on with 05-01
		trips.onLoadMore();
		// The sixth trip is the remaining one of 05-01, so the third group grows to two.
		waitFor(() -> trips.mDayListAdapter.getTrips().size() == 6);
		assertEquals(2, trips.mDayListAdapter.getChildrenCount(2));
		// mPage counts the pages loaded so far.
		assertEquals(2, trips.mPage);
		// the pull-down refresh goes back to page 1
		trips.onRefresh();
		// Refresh must both reset the page and replace the six trips with the first page's five.
		waitFor(() -> trips.mPage == 1 && trips.mDayListAdapter.getTrips().size() == 5);
	}

	private static Location fix(double lon, float mps) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lon);
		l.setLatitude(38.9);
		// Speed is in m/s; the fix is timestamped now, so the sleeps between fixes show as real
		// time passing.
		l.setSpeed(mps);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/** From the empty trip list: start a trip by hand, watch it live; slide to end it. */
	@Test
	public void tripStartedByHandShowsLiveAndTheSlideBarEndsIt() throws Exception {
		// Only created, not started; tearDown destroys it.
		service = Robolectric.buildService(AutoModeService.class).create();
		// The secure setting and setProviderEnabled both mark GPS as on, for whichever check the
		// app makes.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "location_providers_allowed", "gps");
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		ShadowLocationManager gps = shadowOf(lm);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		MyTripFragment trips = tripsOf(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mytrip_new_start_layout).getVisibility());
		main.findViewById(R.id.mytripnew_start_trip).performClick();
		// The trip screen is started for a result; the same intent is used to build it.
		Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
		RunningActivity running = Robolectric.buildActivity(RunningActivity.class, start).setup().get();
		TripManager tm = TripManager.getInstance();
		assertTrue(tm.isTripping());
		double lon = 121.6;
		for (float mps : new float[] {10, 15, 20, 20}) {
			// Each fix moves east by the distance of 2 s at its speed, taking a degree of
			// longitude at this latitude as about 87,000 m; e.g. 20 m/s moves 40 m, or 40/87000
			// degree.
			gps.simulateLocation(fix(lon += mps * 2 / 87000.0, mps));
			// 2.1 s between fixes keeps their timestamps over 2 s apart.
			Thread.sleep(2100);
		}
		// 20 m/s is shown as 72 km/h.
		waitFor(() -> text(running, R.id.text_speed_running).equals("72.0km/h"));
		// The four steps are (10 + 15 + 20 + 20) × 2 = 130 m, so the mileage is at least 0.13 km.
		assertTrue(Double.parseDouble(text(running, R.id.text_mileage_running)) >= 0.1);
		String trip = "" + tm.getTripId();
		// drag the block from the left to the right edge
		View slider = running.findViewById(R.id.sliderLayout);
		int left = running.findViewById(R.id.leftRing).getWidth();
		long t = SystemClock.uptimeMillis();
		// Touches down just right of twice the left ring's width, moves to 2 px from the right
		// edge and lifts there, all with the same event time.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2 * left + 5, 10, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth() - 2, 10, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth() - 2, 10, 0));
		waitFor(running::isFinishing);
		// 20 is the result code the trip screen returns when a trip ends, and the one passed to
		// the list below.
		assertEquals(20, shadowOf(running).getResultCode());
		assertFalse(tm.isTripping());
		// the last row is marked as the trip's end (2) until the socket reports the end to the server
		waitFor(() -> {
			List<GpsTable> rows = DataSupport.where("tripid = ?", trip).order("id").find(GpsTable.class);
			// Either the last stored point still carries 2, or the server already lists a trip for
			// this user.
			return rows.get(rows.size() - 1).getIsup() == 2 || !ReplacementServer.start().trips(user).isEmpty();
		});
		// the list reloads on the result
		trips.onActivityResult(1000, 20, null);
		assertTrue(trips.mProDialog.isShowing());
	}

	/** The auto-stop prompt while the trip screen is open; its countdown ends the trip. */
	@Test
	public void autoStopPromptCountsDownAndEndsTheTrip() throws Exception {
		// Opened with no intent, so the trip is not started from the list.
		RunningActivity running = Robolectric.buildActivity(RunningActivity.class).setup().get();
		TripManager tm = TripManager.getInstance();
		// onStop() returns false while the screen is open, and the prompt is expected to appear.
		assertFalse(tm.onStop());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof StopTripDialog);
		StopTripDialog prompt = (StopTripDialog) ShadowDialog.getLatestDialog();
		// "not stop" keeps the trip
		prompt.findViewById(R.id.stop_trip_not_stop).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(tm.isTripping());
		assertFalse(tm.onStop());
		// A second onStop() must raise a new dialog instance, not reuse the dismissed one.
		waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
		// 15 s later without an answer the trip ends and the user is told
		Thread.sleep(15000);
		// The wait continues until the screen finishes, after the 15 s sleep.
		waitFor(running::isFinishing);
		assertFalse(tm.isTripping());
		assertEquals(20, shadowOf(running).getResultCode());
	}

	/** From the trip list's summary: the analysis loads the track from the server and keeps it. */
	@Test
	public void tripAnalysisShowsScoresAndTabs() throws Exception {
		// Seven speeds give seven points, the count checked below in both the local rows and the
		// segments.
		pastTrip(day("2024-05-02", "08:00:00"), 0, 36, 72, 90, 90, 40, 0);
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		tripsOf(main);
		main.findViewById(R.id.mytrip_hisinfo_layout).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		TripAnalysisActivity a = Robolectric.buildActivity(TripAnalysisActivity.class, open).setup().get();
		// The trip the summary passed to the analysis screen, used to compute the expected texts.
		TripListTrips trip = a.trip;
		waitFor(() -> a.trackLoaded);
		waitFor(() -> !text(a, R.id.tripanls_score_score).isEmpty());
		// The screen's whole text, used as the message when an assertion fails.
		String screen = StartApp.screenText(a.getWindow().getDecorView());
		assertTrue(screen, text(a, R.id.tripanls_score_score).contains(com.zennoro.util.TripFormatUtil.formatInteger(trip.goal)));
		assertTrue(screen, text(a, R.id.tripanls_score_drivedistance).contains(com.zennoro.util.TripFormatUtil.formatDistance(trip.distance) + "km"));
		assertEquals(7, DataSupport.where("tripid = ?", trip.tripid).count(GpsTable.class));
		assertEquals(7, a.getStatistics().getSegment().stream().mapToInt(s -> s.getPositions().size()).sum());
	}

	/** The analysis of a trip with no line tracks whose loaded track is empty: the analysis draws no route instead of crashing. */
	@Test
	public void tripAnalysisWithAnEmptyTrackDrawsNoRoute() throws Exception {
		TripListTrips trip = new TripListTrips();
		trip.tripid = "1";
		trip.date = "2024-05-02";
		trip.starttime = "08:00:00";
		TripAnalysisActivity a = Robolectric.buildActivity(TripAnalysisActivity.class,
				new Intent().putExtra("tripinfo", trip)).setup().get();
		waitFor(() -> !a.loadingDialog.isShowing());
		// An empty track is put in place and the ready step is run again by hand; the route list
		// must come out empty.
		a.tracks = new java.util.ArrayList<>();
		a.onTracksReady();
		assertTrue(a.getRouteList().isEmpty());
	}

	/** The details of one day's trip: track, bad behaviour (one hard acceleration, one hard braking) and figures. */
	@Test
	public void tripDetailsShowFigures() throws Exception {
		// At 10 s apart, 20 to 110 km/h gains 2.5 m/s² and 110 to 0 loses about 3.06 m/s²; the
		// screen must count one of each.
		pastTrip(day("2024-05-02", "08:00:00"), 0, 20, 110, 110, 0, 0);
		// Asks for one day starting 2024-05-02 and reads that day's first trip as the details'
		// extra.
		JSONArray days = JSON.parseObject(call("trip/days?token=" + token + "&startdate=2024-05-02&days=1&direction=front"))
				.getJSONArray("data");
		Trip_Statistics st = days.getJSONObject(0).getJSONArray("trips").getObject(0, Trip_Statistics.class);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TripDetailsActivity.class).putExtra("tripinfo", st);
		TripDetailsActivity d = Robolectric.buildActivity(TripDetailsActivity.class, open).setup().get();
		waitFor(() -> !d.progressDialog.isShowing());
		String screen = StartApp.screenText(d.getWindow().getDecorView());
		assertTrue(screen, screen.contains("2024-05-02 08:00"));
		assertTrue(screen, screen.contains(com.zennoro.util.TripFormatUtil.formatDistance(st.getDistance())));
		assertEquals("1", text(d, R.id.accelerate_tx));
		assertEquals("1", text(d, R.id.decel_tx));
		assertEquals("0", text(d, R.id.high_speed_curved_tx));
		// The marker lists may hold null entries, so only non-null markers are counted.
		assertEquals(1, d.tab1View.accelerateMarkers.stream().filter(m -> m != null).count());
		assertEquals(1, d.tab1View.decelerateMarkers.stream().filter(m -> m != null).count());
	}

	/** The details' judge tab for a trip without glide: each slice keeps the colour of its own legend text. */
	@Test
	public void judgeChartWithoutGlideKeepsTheLegendColours() {
		TripTrackStatistics st = new TripTrackStatistics();
		// Total 10, constant speed 4, glide 0: the glide slice is left out, leaving two slices.
		st.setTotalMileage(10);
		st.setConsSpeedMileage(4);
		st.setGlideMileage(0);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		JudgeChartView judge = new JudgeChartView(a, st);
		// The chart's renderer is a private field, read by reflection.
		DefaultRenderer renderer = ReflectionHelpers.getField(judge, "renderer");
		assertEquals(2, renderer.getSeriesRendererCount());
		assertEquals(a.getResources().getColor(R.color.tripanls_tech_uniform_distance), renderer.getSeriesRendererAt(0).getColor());
		assertEquals(a.getResources().getColor(R.color.tripanls_tech_other_distance), renderer.getSeriesRendererAt(1).getColor());
	}

	/** The history by day, today and yesterday first, then earlier days; the help shows once. */
	@Test
	public void historyShowsDaysWithTheirTripsAndLoadsEarlierDays() throws Exception {
		// Trips at 00:01 and 00:10 today, 01:00 yesterday and 01:00 three days back; the first
		// load lists two days, loading more adds the third.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String today = f.format(new Date());
		// Today's midnight in epoch seconds in the default time zone.
		long midnight = f.parse(today).getTime() / 1000;
		pastTrip(midnight + 60, 0, 36, 0);
		pastTrip(midnight + 600, 0, 72, 0);
		pastTrip(midnight - 86400 + 3600, 0, 36, 0);
		pastTrip(midnight - 3 * 86400 + 3600, 0, 36, 0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)
				.putExtra("fragmentName", DriveHistoryFragment.class.getName());
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, open).setup().get();
		DriveHistoryFragment h = (DriveHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> h.dayDriveList.size() == 2);
		assertEquals(2, h.mListView.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(StartApp.screenText(h.getView()).contains(today.replace("-", "/")));
		// The help dialog opens with the history screen.
		TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.help_content);
		assertTrue(help.getText().toString().contains("行程历史"));
		ShadowDialog.getLatestDialog().dismiss();
		assertFalse(h.progressDialog.isShowing());
		h.mListView.setSelection(h.mListView.getCount() - 1);
		// Idling the main looper lets the list lay out after setSelection, so the last child
		// exists.
		ShadowLooper.idleMainLooper();
		// The last visible row is clicked to load earlier days, and the list then grows to three
		// days.
		h.mListView.getChildAt(h.mListView.getChildCount() - 1).performClick();
		waitFor(() -> h.dayDriveList.size() == 3);
		assertEquals(f.format(new Date((midnight - 3 * 86400) * 1000)), h.dayDriveList.get(2).getDate());
		// The loading dialog of the second load must be closed, not the help again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A pull-down refresh on the same day lists today once. */
	@Test
	public void refreshOnTheSameDayListsTodayOnce() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		pastTrip(f.parse(f.format(new Date())).getTime() / 1000 + 60, 0, 36, 0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)
				.putExtra("fragmentName", DriveHistoryFragment.class.getName());
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, open).setup().get();
		DriveHistoryFragment h = (DriveHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> h.dayDriveList.size() == 1);
		// Keeps the listed day to tell when refresh has replaced the list.
		Object listed = h.dayDriveList.get(0);
		h.onRefresh();
		// Done once the list changed size or holds a new object; then exactly one day, today, must
		// be listed.
		waitFor(() -> h.dayDriveList.size() != 1 || h.dayDriveList.get(0) != listed);
		assertEquals(1, h.dayDriveList.size());
	}

	/** A smooth trip's appraisal shows one page per medal, marks follow the pages. */
	@Test
	public void tripMedalsArePagedWithMarks() throws Exception {
		pastTrip(day("2024-05-03", "08:00:00"), 0, 20, 40, 40, 20, 0);
		// The newest trip of the list must have earned medals before the appraisal is fetched.
		JSONObject trip = JSON.parseObject(call("trip/list?token=" + token)).getJSONArray("trips").getJSONObject(0);
		assertTrue(trip.getIntValue("achnum") > 0);
		TripAppraise ap = JSON.parseObject(call("trip/appraise?token=" + token + "&tripid=" + trip.getString("tripid")),
				TripAppraise.class);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TripAchievementActivity.class).putExtra("TripAppraise", ap);
		TripAchievementActivity a = Robolectric.buildActivity(TripAchievementActivity.class, open).setup().get();
		ViewPager pager = a.findViewById(R.id.medal_views);
		LinearLayout marks = a.findViewById(R.id.ll_pagemarks);
		// The trip is expected to earn four medals; each medal gets one page and one mark.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, marks.getChildCount());
		pager.setCurrentItem(2);
		// Only the mark of the current page is enabled.
		assertTrue(marks.getChildAt(2).isEnabled());
		assertFalse(marks.getChildAt(0).isEnabled());
		// The back button finishes the screen.
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}
}
