/*
 * Shows the analysis of one trip passed in as the serialized "tripinfo" extra. onCreate
 * initialises the Baidu map SDK, creates the handler, reads the trip and starts a background
 * TripTrackLoader thread behind a non-cancelable loading dialog, then builds the score, tech and
 * award tabs. onTracksReady works on the tracks field. It derives the star scores, the strongest
 * acceleration and braking steps and the map route segments. The fragments read these results
 * through the public getters, which return null until that work has run.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.DriveRule;
import com.zennoro.bean.GeoPoint;
import com.zennoro.bean.GpsTable;
import com.zennoro.bean.RouteBean;
import com.zennoro.bean.TripListTracks;
import com.zennoro.bean.TripListTrips;
import com.zennoro.bean.TripTrack;
import com.zennoro.bean.TripTrackStatistics;
import com.zennoro.util.TripCalculator;
import com.zennoro.widget.TabItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TripAnalysisActivity extends FragmentActivity {
	Context context;
	static String TAG = "TripAnalysisActivity";
	TripListTrips trip;
	private TabItem scoreTab, techTab, awardTab;
	private TripAnalysisScoreFragment scoreFragment;
	private TripAnalysisTechFragment techFragment;
	private TripAnalysisAwardFragment awardFragment;
	private FragmentManager fragmentManager;
	LoadingDialog loadingDialog;
	/**
	 * Up to 20 strongest speed-gain steps; after buildRoutesAndSpeeds each value holds the seconds
	 * needed to reach 100 km/h at that rate.
	 */
	private List<SortEntry> accelerations;
	/**
	 * Up to 20 strongest braking steps; after buildRoutesAndSpeeds each value holds the stopping
	 * distance in metres from 100 km/h.
	 */
	private List<SortEntry> decelerations;
	int loadType = 1;
	private final int startMode = 0;
	private final int endMode = 1;
	/**
	 * Raw GPS points of the trip in time order; onTracksReady reads this field, so it must be
	 * assigned before that call.
	 */
	List<TripTrack> tracks = null;

	/**
	 * Stays null when the track list is null or empty, because computeStatistics returns early.
	 */
	public TripTrackStatistics statistics = null;
	public List<RouteBean> routes = null;

	Handler handler = null;
	/**
	 * Every track point in order, converted to BD-09; buildTrackRoutes falls back to it when the
	 * trip has no segments.
	 */
	private RouteBean totalRoute = null;
	private List<RouteBean> routeList = null;
	boolean trackLoaded = false;
	private PopupWindow popupWindow;

	View.OnClickListener tabClickListener = new TripAnalysisClickListener(this);

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		context = this;
		// Initialised on the application context before initViews builds the fragments that use
		// the map.
		SDKInitializer.initialize(getApplicationContext());
		ZennoroApplication.getInstance().addActivity(this);
		// The loader thread started next reports to this handler.
		initHandler();
		loadTripFromIntent();
		initViews();

	}
	
	

	/**
	 * 显示三个页面中的一张。
	 * 
	 * @param tabView
	 *            想要显示的页面的标签。
	 */
	void showTab(View tabView) {
		// The other tabs are deselected and their fragments hidden rather than removed, so each
		// keeps its state; the target fragment is created and added only the first time it is
		// shown.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// 对应目标页面被选中的页面
		if (tabView.equals(scoreTab)) {
			techTab.deselect();
			awardTab.deselect();
			if (techFragment != null) {
				transaction.hide(techFragment);
			}
			if (awardFragment != null) {
				transaction.hide(awardFragment);
			}

			if (scoreFragment == null) {
				scoreFragment = new TripAnalysisScoreFragment();
				transaction.add(R.id.tripanalysis_fragment, scoreFragment);
			} else {
				transaction.show(scoreFragment);
			}
		} else if (tabView.equals(techTab)) {
			scoreTab.deselect();
			awardTab.deselect();
			if (scoreFragment != null) {
				transaction.hide(scoreFragment);
			}
			if (awardFragment != null) {
				transaction.hide(awardFragment);
			}

			if (techFragment == null) {
				techFragment = new TripAnalysisTechFragment();
				transaction.add(R.id.tripanalysis_fragment, techFragment);
			} else {
				transaction.show(techFragment);
			}
		} else if (tabView.equals(awardTab)) {
			techTab.deselect();
			scoreTab.deselect();
			if (scoreFragment != null) {
				transaction.hide(scoreFragment);
			}
			if (techFragment != null) {
				transaction.hide(techFragment);
			}

			if (awardFragment == null) {
				awardFragment = new TripAnalysisAwardFragment();
				transaction.add(R.id.tripanalysis_fragment, awardFragment);
			} else {
				transaction.show(awardFragment);
			}
		}
		// Nothing is added, hidden or shown until this commit runs.
		transaction.commit();
	}

	/**
	 * Only the trip id and the application context reach the loader, which runs on its own named
	 * thread so the UI thread is not blocked.
	 */
	private void loadTrack(String tripId, int mode) {
		Thread t = new Thread(new TripTrackLoader(TripAnalysisActivity.this,
				context.getApplicationContext(), tripId), "Get Trip Track Thread");
		t.start();
	}

	/**
	 * Does nothing on a null or empty list; otherwise it first builds routes and the speed
	 * extremes, then fills the statistics.
	 */
	private void computeStatistics(List<TripTrack> tracks) {
		if (tracks == null || tracks.size() == 0) {
			return;
		}
		buildRoutesAndSpeeds(tracks);
		statistics = new TripTrackStatistics(tracks);

		// Each table splits a 0–100 score into bands with a star value of 1 to 5; for example a
		// drivingstyle of 80 lies in the 75–90 safety band, whose value is 4.
		DriveRule safetyRule = new DriveRule(
				"[{\"min\":-1,\"max\":30,\"value\":1},{\"min\":30,\"max\":50,\"value\":2},{\"min\":50,\"max\":75,\"value\":3},{\"min\":75,\"max\":90,\"value\":4},{\"min\":90,\"max\":100,\"value\":5}]");
		DriveRule prejudgmentRule = new DriveRule(
				"[{\"min\":-1,\"max\":30,\"value\":1},{\"min\":30,\"max\":40,\"value\":2},{\"min\":40,\"max\":50,\"value\":3},{\"min\":50,\"max\":60,\"value\":4},{\"min\":60,\"max\":100,\"value\":5}]");
		DriveRule smoothRule = new DriveRule(
				"[{\"min\":-1,\"max\":50,\"value\":1},{\"min\":50,\"max\":60,\"value\":2},{\"min\":60,\"max\":70,\"value\":3},{\"min\":70,\"max\":80,\"value\":4},{\"min\":80,\"max\":100,\"value\":5}]");

		statistics.setPrejudgmentScore(prejudgmentRule.getStar(trip.predictquota));
		statistics.setSmoothScore(smoothRule.getStar(trip.drivingintense));
		statistics.setSafetyScore(safetyRule.getStar(trip.drivingstyle));

		// These counts and scores are copied from the trip unchanged; only the three star scores
		// are derived here.
		statistics.setAccelerateNum(trip.acceleratenum);
		statistics.setAverageSpeed(trip.averagespeed);
		statistics.setDecelerateNum(trip.deceleratenum);
		statistics.setDriveScore(trip.goal);
		statistics.setHardTurnNum(trip.hardturnnum);
		statistics.setHighSpeedTurnNum(trip.highspeedturnnum);
	}

	/**
	 * Builds totalRoute and the two extreme-step lists from consecutive point pairs; n points give
	 * n-1 steps.
	 */
	private void buildRoutesAndSpeeds(List<TripTrack> tracks) {
		if (tracks == null || tracks.size() == 0) {
			return;
		}

		final int num = tracks.size();

		List<SortEntry> entries = new ArrayList<SortEntry>(num - 1);
		int numIncrease = 0, numDecrease = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null, d2 = null;

		SortEntry entry;
		TripTrack pt1, pt2;

		totalRoute = null;
		totalRoute = new RouteBean();
		for (int i = 0; i < num; i++) {
			if (i > 0) {
				pt1 = tracks.get(i - 1);
				pt2 = tracks.get(i);

				entry = new SortEntry();
				// If either timestamp fails to parse, the step is treated as lasting one second.
				double dTime = 1.0;
				try {

					d1 = sdf.parse(pt2.getTime());

					d2 = sdf.parse(pt1.getTime());

					dTime = (d1.getTime() - d2.getTime()) / 1000.0;

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Speeds are in km/h, so dividing by 3.6 gives m/s²; for example 36 to 54 km/h
				// over 5 s gives 18/5/3.6 = 1.0.
				entry.value = (pt2.getSpeed() - pt1.getSpeed()) / dTime / 3.6;
				entry.index = i;
				entries.add(entry);

				// count increase and decrease
				if (entry.value > 0) {
					++numIncrease;
				} else if (entry.value < 0) {
					++numDecrease;
				}
			}

			// build routes
			TripTrack pt = tracks.get(i);
			GeoPoint baiduGeo;

			// Each point is converted to Baidu coordinates before being added, so totalRoute has
			// one position per track point.
			baiduGeo = TripCalculator.convertToBd09Safe(
					pt.getLongitude(), pt.getLatitude());

			totalRoute.getPostions().add(
					new LatLng(baiduGeo.latitude, baiduGeo.longitude));

		}

		// find most
		Collections.sort(entries, new SortEntryValueComparator(this)); 

		int numAccelerations = 20;
		int numDecelerations = 20;

		// Capping by the positive and negative counts keeps zero and opposite-sign steps out; with
		// 5 positive steps only those 5 are taken, and with 30 only the top 20.
		numAccelerations = Math.min(numAccelerations, numIncrease);
		numDecelerations = Math.min(numDecelerations, numDecrease);
		accelerations = new ArrayList<SortEntry>(numAccelerations);
		decelerations = new ArrayList<SortEntry>(numDecelerations);

		final int size = entries.size();
		final int start = size - numAccelerations;
		for (int i = start; i < size; ++i) {
			accelerations.add(entries.get(i));
		}

		for (int i = 0; i < numDecelerations; ++i) {
			decelerations.add(entries.get(i));
		}

		// Both lists are re-ordered after selection, so their order no longer follows magnitude.
		Collections.sort(accelerations, new SortEntryIndexComparator(this));
		Collections.sort(decelerations, new SortEntryOrderComparator(this));

		for (SortEntry e : accelerations) {
			// Turns m/s² into seconds to reach 100 km/h; for example 2.0 gives 27.78/2 ≈ 13.9 s.
			e.value = 100.0 / 3.6 / e.value;
		}

		for (SortEntry e : decelerations) {
			// The value is negative, so deltaV is the positive number of seconds needed to stop
			// from 100 km/h. The result is v·t + ½·a·t². For example, -5 gives t ≈ 5.56 s and
			// about 154.3 - 77.2 = 77.2 m.
			double deltaV = -100.0 / 3.6 / e.value;
			double need = deltaV * (0.5 * e.value * deltaV);
			e.value = need + 100.0 * deltaV / 3.6;
		}
	}

	/**
	 * The score fragment is added here directly instead of through showTab. fragmentManager is
	 * first set here, so showTab must not run before this method.
	 */
	private void initViews() {
		setContentView(R.layout.activity_trip_ayalysis);

		((TextView) findViewById(R.id.menu_title)).setText(R.string.tripanls);

		scoreTab = (TabItem) findViewById(R.id.tripanalysis_tabitem_score);
		techTab = (TabItem) findViewById(R.id.tripanalysis_tabitem_tech);
		awardTab = (TabItem) findViewById(R.id.tripanalysis_tabitem_award);

		scoreTab.setText("积分");
		techTab.setText("技术");
		awardTab.setText("奖励");

		scoreTab.setCallbackClickListener(tabClickListener);
		techTab.setCallbackClickListener(tabClickListener);
		awardTab.setCallbackClickListener(tabClickListener);

		// 将默认显示的页面设为“积分”
		scoreTab.select();
		fragmentManager = getSupportFragmentManager();
		scoreFragment = new TripAnalysisScoreFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.tripanalysis_fragment, scoreFragment);
		transaction.commit();

		ImageView leftNav = (ImageView) findViewById(R.id.menu_back);
		TripAnalysisNavListener tripAnalysisNavListener = new TripAnalysisNavListener(
				this);
		leftNav.setOnClickListener(tripAnalysisNavListener);

	}

	/**
	 * The dialog is always created, but it is shown and the loader started only when the intent
	 * carries a trip; without one the screen stays empty.
	 */
	private void loadTripFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			trip = (TripListTrips) intent.getSerializableExtra("tripinfo");
		}
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		if (trip != null) {
			loadingDialog.show();

			loadTrack(trip.tripid, loadType);
		}
	}

	/**
	 * computeStatistics must run first because buildTrackRoutes falls back to the totalRoute it
	 * builds.
	 */
	final void onTracksReady() {
		computeStatistics(tracks);

		Log.v("time===4", System.currentTimeMillis() + "");
		buildTrackRoutes();
		Log.v("time===5", System.currentTimeMillis() + "");

	}

	private void initHandler() {
		handler = new TripAnalysisHandler(this);
	}

	/**
	 * Relies on scoreFragment, which initViews always creates.
	 */
	final void initMapInFragment() {
		scoreFragment.initMap();
	}

	/**
	 * Splits the trip into level-tagged routes, one per listed segment, with a level 3 route for
	 * any time after the last segment ends.
	 */
	private void buildTrackRoutes() {

		Log.v("djl===", trip.getTracks() + "");
		List<TripListTracks> LineTracks = trip.getTracks();

		routeList = null;
		routeList = new ArrayList<RouteBean>();
		TripListTracks lineTrack;

		// With no segments, the whole trip becomes one level 3 route, or no route at all if
		// totalRoute was never built.
		if (LineTracks == null || LineTracks.size() == 0) {
			Log.v("djl===", trip.getTracks() + "is null");
			if (totalRoute != null) {
				totalRoute.setlevel(3);
				routeList.add(totalRoute);
			}
			return;
		}

		String lastEndTime, startTime, endTime;
		int levelInt;
		RouteBean tempRoute;

		final int num = LineTracks.size();
		// Times are compared as strings, which matches time order only because every value shares
		// the same date prefix and time format.
		lastEndTime = trip.date + " " + LineTracks.get(0).endpoint;

		for (int i = 0; i < num; i++) {
			lineTrack = LineTracks.get(i);

			startTime = trip.date + " " + lineTrack.startpoint;

			endTime = trip.date + " " + lineTrack.endpoint;

			if (lastEndTime.compareTo(endTime) < 0) {
				lastEndTime = endTime;
			}

			tempRoute = MapRouteDrawer.buildRouteBean(tracks, startTime,
					endTime);
			// Segments yielding two or fewer positions are dropped rather than drawn.
			if (tempRoute.getPostions().size() > 2) {
				levelInt = lineTrack.flag;
				tempRoute.setlevel(levelInt);
				routeList.add(tempRoute);
			}

		}

		// draw a secondary road for the time has not been drawn
		endTime = trip.date + " " + trip.endtime;

		// For example, segments ending at 08:10 and 08:25 with a trip ending at 08:40 add a level
		// 3 route covering 08:25–08:40.
		if (lastEndTime.compareTo(endTime) < 0) {
			tempRoute = MapRouteDrawer.buildRouteBean(tracks, lastEndTime,
					endTime);

			if (tempRoute.getPostions().size() > 2) {
				tempRoute.setlevel(3);
				routeList.add(tempRoute);

			}
		}
	}

	public TripListTrips getTrip() {
		return trip;
	}

	/**
	 * Only a "200" status with popName "104" shows the other-phone login message; every other
	 * combination shows the network-failure message.
	 */
	protected void showError(String statusCode, String popName) {
		if (statusCode.equals("200")
				&& popName != null) {
			if (popName.equals("104")) {
				new MessageDialog(context, "该用户已经在其它手机登录", false).show();
			} else {
				new MessageDialog(context, APP_CONST.NETWORK_FAILURE, false)
						.show();
			}
		} else {
			new MessageDialog(context, APP_CONST.NETWORK_FAILURE, false).show();
		}
	}

	// 保存行程信息到数据库
	public void saveGpsTables(String tripId, List<TripTrack> tripTracks) {
		// Builds one GpsTable row per track point, tagged with the current user and marked with
		// isup 1.
		List<GpsTable> gpsTables = new ArrayList<GpsTable>();
		for (TripTrack tracks : tripTracks) {
			GpsTable gpsTable = new GpsTable();

			// Integer.parseInt throws NumberFormatException for a non-numeric trip id, so nothing
			// is saved in that case.
			gpsTable.setTripId(Integer.parseInt(tripId));

			gpsTable.setTimestamp(tracks.getTime());

			gpsTable.setAccountname(SessionManager.getInstance().getUserId());

			gpsTable.setLon(tracks.getLongitude());

			gpsTable.setLat(tracks.getLatitude());

			gpsTable.setSpeed(tracks.getSpeed());

			gpsTable.setIsup(1);

			gpsTables.add(gpsTable);
		}

		// All rows are stored with a single LitePal saveAll call after the loop.
		DataSupport.saveAll(gpsTables);
	}

	/**
	 * This getter and the ones below return null until onTracksReady has run.
	 */
	public TripTrackStatistics getStatistics() {
		return statistics;
	}

	public List<SortEntry> getAccelerations() {
		return accelerations;
	}

	public List<SortEntry> getDecelerations() {
		return decelerations;
	}

	public RouteBean getTotalRoute() {
		return totalRoute;
	}

	public List<RouteBean> getRouteList() {
		return routeList;
	}

	@Override
	protected void onDestroy() {

		// Both windows are dismissed before super.onDestroy so neither outlives the activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Forwards the pause and resume lifecycle events to the NeuService SDK.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}

}
