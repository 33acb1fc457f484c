/*
 * Shows the user's trip history: it fetches pages of five trips from the server into a
 * TripHistoryAdapter and switches among four layouts (no internet, no trips, one trip, several
 * trips). On each full refresh it first shows the layout last stored in SharedPreferences for the
 * current nickname, while the request is still running. updateViewByData(true) then picks the
 * layout from the adapter's trip count and stores it. updateViewByData(false) shows the
 * no-internet layout only when no pull-to-refresh or load-more is pending. The summary card reads
 * the adapter's first trip and the weekly rank held in mTripWeekrank.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.TripList;
import com.zennoro.bean.TripListTrips;
import com.zennoro.bean.TripListWeekRank;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.service.UploadGpsService;
import com.zennoro.util.DateUtil;
import com.zennoro.util.TripFormatUtil;
import com.zennoro.util.TripTimeComparator;
import com.zennoro.widget.HeaderFooterExpanableListView;
import com.zennoro.widget.RefreshLoadListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTripFragment extends BaseFragment implements
		RefreshLoadListener {
	Context mContext;
	private LinearLayout mMainLayout;
	HeaderFooterExpanableListView mListView;
	TripHistoryAdapter mDayListAdapter;
	
	private View mHisInfoLayout;
	private View mHisListLayout;
	private TextView mTimeTextView, mFromToTextView, mKmTextView, mScoreTextView;
	private TextView mMinHourTextView, mMinMinTextView;
	private TextView mWeeklyRankdTextView, mTechScoreTextView,mAchieveTextView;
	private ImageView mWeeklyRankImageView;
	
	private View mNewStartLayout;
	private View mNewInfoLayout;
	private Button mStartNewTripButton;

	private View mNoInternetLayout;

	Button mMenuRightButton;

	private static final String TAG = "MyTripFragment";

	LoadingDialog mProDialog;
	/**
	 * Page number used by refreshView, which resets it to 1. onLoadMore asks for mPage + 1 but
	 * does not change mPage itself.
	 */
	int mPage = 1;
	/**
	 * True while a pull-to-refresh or load-more request is pending. updateViewByData reads it to
	 * keep the current layout on failure, then clears it.
	 */
	boolean mFreshMore = false;
	/**
	 * Read by updateFirstTripViewData for the rank number and trend, so it must be set before that
	 * method runs while the adapter holds trips.
	 */
	TripListWeekRank mTripWeekrank;
	private static final int PAGE_NUM = 5;

	/**
	 * The preferences file name is the session nickname followed by this string, so each user gets
	 * a separate stored layout state.
	 */
	private static final String PREF_NAME = "usertripnum";
	private static final String PREF_KEY = "tripnum";
	/**
	 * Layout state codes for resetView. TRIP_INIT is the default when nothing has been saved yet.
	 */
	private static final int TRIP_INIT = -1;
	private static final int TRIP_NONE = 0;
	private static final int TRIP_ONE = 1;
	private static final int TRIP_MORE = 2;
	private static final int TRIP_NOINTERNET = -2;
	
	
	/**
	 * Cleared in onPause so that the next onResume reloads once. It is set to true wherever a
	 * reload has just started, so that onResume does not fetch a second time.
	 */
	private boolean mViewFreshed = true;
	
	@SuppressWarnings("UnusedParameters")
    public MyTripFragment(int genColor) {
        setRetainInstance(true);
	}

	public MyTripFragment() {
        this(R.color.white);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mMainLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_mytrip, container, false);
		
		NEUSERVICE_CLASS_NAME = "MyTripFragment";
		super.initParent(mMainLayout);		
		super.setTitle(mContext.getString(R.string.mytrip));
		initView(mMainLayout);

		// Marked fresh before loading, because onResume follows onCreateView and would otherwise
		// start a second request.
		mViewFreshed = true;
		refreshView();
		// UploadGpsService refreshes this list after each upload.
		UploadGpsService.addFragment(this);

		return mMainLayout;
	}


	/*
	 * return true 界面已结束或不存在，不需要继续操作 false 继续操作
	 */
	final boolean checkActivityIsFinishing() {
		// A null context counts as finished, so callers stop. The cast assumes the context is the
		// hosting Activity.
		if (mContext != null) {

			return ((Activity) mContext).isFinishing();
		} else {
			return true;
		}
	}

	final void errorCallback(String status, String msg) {
		// Shows a dialog only while the host, cast to MainFrameActivity, is still alive. Status
		// "200" with message "104" gets the logged-in-elsewhere text; every other case gets
		// NETWORK_FAILURE.
		if (getActivity() != null && !((MainFrameActivity) getActivity()).isFinishing()) {
			
			if (status.equals("200") && msg != null) {
				if (msg.equals("500")) {
					MessageDialog dialog = new MessageDialog(
							getActivity(),
							APP_CONST.NETWORK_FAILURE, false);
					dialog.show();
				} else if (msg.equals("104")) {
					MessageDialog dialog = new MessageDialog(
							getActivity(),
							"该用户已经在其它手机登录", false);
					dialog.show();
				}else{
					MessageDialog dialog = new MessageDialog(
							getActivity(),
							APP_CONST.NETWORK_FAILURE, false);
					dialog.show();
				}
			} else {
				new MessageDialog(getActivity(),
						APP_CONST.NETWORK_FAILURE, false).show();
			}
			
		}
	}

	/**
	 * Expands every group one by one, so all days' trips are visible. It does nothing while the
	 * adapter is null.
	 */
	final void expandAllList() {
		if (mDayListAdapter != null) {
			int groupCount = mDayListAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				mListView.expandGroup(i);
			}
		}
	}

	final void flowToRunning() {
		// Starts RunningActivity with request code 1000. onActivityResult refreshes when result
		// code 20 comes back, whatever the request code.
		NeuService.onEvent(mContext, "newtrip", "");

		Intent intent = new Intent(mContext, RunningActivity.class);
		startActivityForResult(intent, 1000);
	}

	private void initView(View parent) {
		mHisInfoLayout = mMainLayout
				.findViewById(R.id.mytrip_hisinfo_layout);
		mHisListLayout = mMainLayout
				.findViewById(R.id.mytrip_hislist_layout);
		mNewStartLayout = mMainLayout
				.findViewById(R.id.mytrip_new_start_layout);
		mNewInfoLayout = mMainLayout
				.findViewById(R.id.mytrip_new_info_layout);
		mNoInternetLayout=mMainLayout
				.findViewById(R.id.mytrip_nointernet_layout);
		mMenuRightButton = (Button) mMainLayout
				.findViewById(R.id.menu_right_new);
		mMenuRightButton.setOnClickListener(new MenuRightClickListener(this));

		mStartNewTripButton = (Button) mMainLayout
				.findViewById(R.id.mytripnew_start_trip);
		// Both the header button and the empty-state start button start a new trip through the
		// same listener type.
		mStartNewTripButton.setOnClickListener(new MenuRightClickListener(this));
		mHisInfoLayout.setOnClickListener(new TripAnalysisButtonListener(this));

		mListView = (HeaderFooterExpanableListView) mMainLayout
				.findViewById(R.id.mytrip_daytrips);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setGroupIndicator(null);

		// Load-more starts disabled. setXListViewListener routes pull gestures to onRefresh and
		// onLoadMore here.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// The adapter starts empty here, and refreshView clears it, so initView must run before
		// refreshView.
		mDayListAdapter = new TripHistoryAdapter(mContext);
		mListView.setAdapter(mDayListAdapter);

		mListView.setOnGroupClickListener(new TripGroupClickListener(this));
		
		mListView.setOnChildClickListener(new TripChildClickListener(this));
		
		mTimeTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_time);
		mFromToTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_fromto);
		mKmTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_km);
		mScoreTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_score);
		mMinHourTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_min_hour);
		mMinMinTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_min_min);
		mWeeklyRankdTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_weekly_rank);
		mTechScoreTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_tech_sore);
		mAchieveTextView = (TextView) mMainLayout
				.findViewById(R.id.mytrip_achievement);
		mWeeklyRankImageView = (ImageView) mMainLayout
				.findViewById(R.id.mytrip_weekly_rank_img);
	}

	public static boolean isGPSEnable(Context context) {
		// Reads the secure setting that lists allowed location providers and checks for the
		// substring "gps". A missing setting counts as disabled.
		String str = Settings.Secure.getString(context.getContentResolver(),
				"location_providers_allowed");
		if (str != null)
			return str.contains("gps");
		else
			return false;
	}

	/**
	 * The loading dialog is created lazily and reused across refreshes. The method resets paging,
	 * empties the list and clears mFreshMore before requesting page 1. It then shows the saved
	 * layout with update false, so that state is displayed but not written back.
	 */
	private void refreshView() {
		if (mProDialog == null) {
			mProDialog = new LoadingDialog(mContext);
		}
		if (!mProDialog.isShowing()) {
			mProDialog.show();
		}
		mPage = 1;
		mDayListAdapter.clear();
		mFreshMore = false;
		getTripList(mPage, PAGE_NUM, "front");
		
		adjustViewBySavedData();
	}

	/**
	 * Each state sets all five views, so switching between states leaves no stale visibility
	 * behind. TRIP_ONE and TRIP_MORE also refill the summary card. When update is true, the code
	 * is persisted even if it matches no branch.
	 */
	private void resetView(int c, boolean update) {
		if (c == TRIP_NOINTERNET) {
			mHisInfoLayout.setVisibility(View.GONE);
			mHisListLayout.setVisibility(View.GONE);
			mNewStartLayout.setVisibility(View.GONE);
			mNewInfoLayout.setVisibility(View.GONE);
			mMenuRightButton.setVisibility(View.GONE);
			mNoInternetLayout.setVisibility(View.VISIBLE);
		} else if (c == TRIP_INIT) {
			mNoInternetLayout.setVisibility(View.GONE);
			mHisInfoLayout.setVisibility(View.VISIBLE);
			mHisListLayout.setVisibility(View.VISIBLE);
			mNewStartLayout.setVisibility(View.GONE);
			mNewInfoLayout.setVisibility(View.GONE);
			mMenuRightButton.setVisibility(View.GONE);

		} else if (c == TRIP_NONE) {

			mNoInternetLayout.setVisibility(View.GONE);
			mHisInfoLayout.setVisibility(View.GONE);
			mHisListLayout.setVisibility(View.GONE);
			mNewStartLayout.setVisibility(View.VISIBLE);
			mNewInfoLayout.setVisibility(View.VISIBLE);
			mMenuRightButton.setVisibility(View.GONE);

		} else if (c == TRIP_ONE) {

			mNoInternetLayout.setVisibility(View.GONE);
			mHisInfoLayout.setVisibility(View.VISIBLE);
			mHisListLayout.setVisibility(View.GONE);
			mNewStartLayout.setVisibility(View.GONE);
			mNewInfoLayout.setVisibility(View.VISIBLE);
			mMenuRightButton.setVisibility(View.VISIBLE);
			updateFirstTripViewData();

		} else if (c == TRIP_MORE) {

			mNoInternetLayout.setVisibility(View.GONE);
			mHisInfoLayout.setVisibility(View.VISIBLE);
			mHisListLayout.setVisibility(View.VISIBLE);
			mNewStartLayout.setVisibility(View.GONE);
			mNewInfoLayout.setVisibility(View.GONE);
			mMenuRightButton.setVisibility(View.VISIBLE);
			updateFirstTripViewData();
		}
		
		if (update) {
			savedUserTripData(c);
		}
	}

	private void savedUserTripData(int c) {
		// Mode 0 is private. commit() writes synchronously, so the state is on disk before
		// resetView returns.
		SharedPreferences pref = mContext.getSharedPreferences(SessionManager
				.getInstance().getNickname() + PREF_NAME, 0); // 0 for private
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PREF_KEY, c);
		editor.commit();
	}

	/**
	 * s splits the value from the unit. For "12.3" and "km", the caller passes 6 - 2 = 4, so 0..4
	 * gets the left style and 4..6 the right.
	 */
	private void setKmInfoData(TextView text, String srcStr, String unitStr,
			int s) {
		SpannableStringBuilder builder = new SpannableStringBuilder(srcStr
				+ unitStr);
		builder.setSpan(new TextAppearanceSpan(mContext,
				R.style.mytrip_km_left), 0, s,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new TextAppearanceSpan(mContext,
				R.style.mytrip_km_right), s, builder.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setText(builder, BufferType.SPANNABLE);
	}

	/**
	 * Relies on formatDuration output holding "h" and/or "min". For "1h20min", h is 1 and min is
	 * 4. The hour view gets "1h", and the minute view gets "min\n20" styled as 0..3 and 4..end;
	 * the newline at index 3 is left unstyled. "2h" hides the minute view and centres the hour
	 * view. "45min" styles "45" as the value and "min" as the label.
	 */
	private void setMinInfoData(int minNum) {
		String minStr = TripFormatUtil.formatDuration(minNum);
		int h = minStr.indexOf("h");
		int min = minStr.indexOf("min");
		if (h > 0) {
			if (min > 0) {// min is xxh++min
				mMinHourTextView.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams hlp = (RelativeLayout.LayoutParams) mMinHourTextView
						.getLayoutParams();
				// Passing 0 removes any centring rule that an earlier hour-only or minute-only
				// call added to these reused layout params.
				hlp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
				mMinHourTextView.setLayoutParams(hlp);
				mMinMinTextView.setVisibility(View.VISIBLE);

				SpannableStringBuilder builder = new SpannableStringBuilder(
						minStr.substring(0, h + 1));
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_hourvalue), 0, h,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_defaultstr), h, h + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMinHourTextView.setText(builder, BufferType.SPANNABLE);

				String minString = "min" + "\n"
						+ minStr.substring(h + 1, min);
				builder = new SpannableStringBuilder(minString);
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_mintop), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_minvalue), 4, minString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMinMinTextView.setText(builder, BufferType.SPANNABLE);

			} else {// min is xxh
				mMinHourTextView.setVisibility(View.VISIBLE);
				mMinMinTextView.setVisibility(View.GONE);

				SpannableStringBuilder builder = new SpannableStringBuilder(
						minStr.substring(0, h + 1));
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_hourvalue), 0, h,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new TextAppearanceSpan(mContext,
						R.style.mytrip_min_defaultstr), h, h + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMinHourTextView.setText(builder, BufferType.SPANNABLE);

				RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mMinHourTextView
						.getLayoutParams();
				// Centres the lone hour view by changing its existing params object in place.
				mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
		} else {// min is xx min or 0
			mMinHourTextView.setVisibility(View.VISIBLE);
			mMinMinTextView.setVisibility(View.GONE);

			SpannableStringBuilder builder = new SpannableStringBuilder(
					minStr);
			builder.setSpan(new TextAppearanceSpan(mContext,
					R.style.mytrip_min_hourvalue), 0, min,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new TextAppearanceSpan(mContext,
					R.style.mytrip_min_defaultstr), min, minStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mMinHourTextView.setText(builder, BufferType.SPANNABLE);

			RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mMinHourTextView
					.getLayoutParams();
			mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
	}

	private void setScoreInfoData(TextView text, String headStr,
			String scoreStr, int s) {
		SpannableStringBuilder builder = new SpannableStringBuilder(headStr
				+ "\n" + scoreStr);
		builder.setSpan(new TextAppearanceSpan(mContext,
				R.style.mytrip_score_info_above), 0, s,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new TextAppearanceSpan(mContext,
				R.style.mytrip_score_info_down), s, builder.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setText(builder, BufferType.SPANNABLE);
	}

	/**
	 * 停止刷新和加载更多，并更新刷新时间
	 */
	final void stopLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The refresh time label uses the device locale at minute precision.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		String time = dateFormat.format(new Date());
		mListView.setRefreshTime(time);
	}

	private void updateFirstTripViewData() {
		if (mDayListAdapter != null) {
			List<TripListTrips> lists = mDayListAdapter.getTrips();
			if (lists == null || lists.size() < 1) {
				return;
			}
			// The summary always describes the trip at index 0 of the adapter's list.
			TripListTrips trip = mDayListAdapter.getTrips().get(0);
			String dateStr = trip.date;
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			String date = s.format(new Date());

			// A date equal to today's yyyy-MM-dd string becomes "今天". Any other date has its
			// dashes replaced, turning yyyy-MM-dd into yyyy/MM/dd.
			if (date.compareToIgnoreCase(dateStr) == 0) {
				dateStr = "今天";
			} else {
				dateStr = dateStr.replace("-", "/");
			}
			mTimeTextView.setText(dateStr + " "
					+ DateUtil.toHourMinute(trip.starttime));
			mFromToTextView.setText(TripFormatUtil.formatRange(trip.from,
					trip.to));
			mScoreTextView.setText(TripFormatUtil.formatInteger(trip.goal));

			String distanceStr = TripFormatUtil.formatDistance(trip.distance);
			String kmStr = distanceStr + "km";
			// kmStr.length() - 2 equals distanceStr.length(), the index where the "km" unit
			// begins.
			setKmInfoData(mKmTextView, distanceStr,
					"km", kmStr.length() - 2);

			setMinInfoData(trip.triptime);
			setScoreInfoData(mWeeklyRankdTextView,
					mContext.getString(R.string.mytrip_weekly_rank),
					Integer.toString(mTripWeekrank.rank), 4);
			// Each part is truncated before summing. For example, 10.9 and 20.5, with the other
			// four parts at 0, give 10 + 20 = 30 rather than 31.
			int techScore = (int) trip.predictquota + (int) trip.drivingstyle
					+ (int) trip.economic + (int) trip.drivingintense
					+ (int) trip.acperf + (int) trip.deperf;
			setScoreInfoData(mTechScoreTextView,
					mContext.getString(R.string.mytrip_tech_score),
					Integer.toString(techScore), 4);

			setScoreInfoData(mAchieveTextView,
					mContext.getString(R.string.mytrip_achieve),
					TripFormatUtil.formatInteger(trip.achnum), 4);
			// The trend is matched case-insensitively. "STABLE" and "UP" get their own arrows, and
			// any other value, including an unknown one, shows the down arrow. Each branch sets
			// the arrow's bottom margin from an integer resource by changing its params in place.
			String rank = mTripWeekrank.trend;

			if (rank.equalsIgnoreCase("STABLE")) {
				mWeeklyRankImageView
						.setBackgroundResource(R.drawable.mytrip_weekly_rank_keep);
				RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mWeeklyRankImageView
						.getLayoutParams();
				mlp.setMargins(
						0,
						0,
						0,
						mContext.getResources().getInteger(
								R.integer.tripanls_score_wkimg_stable));
			} else if (rank.equalsIgnoreCase("UP")) {
				mWeeklyRankImageView
						.setBackgroundResource(R.drawable.mytrip_weekly_rank_up);
				RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mWeeklyRankImageView
						.getLayoutParams();
				mlp.setMargins(
						0,
						0,
						0,
						mContext.getResources().getInteger(
								R.integer.tripanls_score_wkimg_up));
			} else {
				mWeeklyRankImageView
						.setBackgroundResource(R.drawable.mytrip_weekly_rank_down);
				RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mWeeklyRankImageView
						.getLayoutParams();
				mlp.setMargins(
						0,
						0,
						0,
						mContext.getResources().getInteger(
								R.integer.tripanls_score_wkimg_down));
			}
		}
	}

	final void updateViewByData(boolean update) {
		// Success path: 0 trips (or a null list) gives TRIP_NONE, 1 gives TRIP_ONE, and 2 or more
		// give TRIP_MORE, and the state is saved. Failure path: the no-internet layout appears
		// only on a full reload, so a failed pull-to-refresh or load-more keeps what is already
		// shown.
		if (update) {
			List<TripListTrips> lists = mDayListAdapter.getTrips();
			if (lists == null || lists.size() == 0) {
				resetView(TRIP_NONE, update);
			} else if (lists.size() == 1) {
				resetView(TRIP_ONE, update);
			} else {
				resetView(TRIP_MORE, update);
			}
		} else {
			if (!mFreshMore) {
				resetView(TRIP_NOINTERNET, update);
			}
		}

		if (mFreshMore) {
			mFreshMore = false;
		}
	}

	private void adjustViewBySavedData() {
		SharedPreferences pref = mContext.getSharedPreferences(SessionManager
				.getInstance().getNickname() + PREF_NAME, 0); // 0 for private
		
		// A user with nothing saved gets TRIP_INIT, which shows the summary and list layouts with
		// the menu button hidden.
		resetView(pref.getInt(PREF_KEY, TRIP_INIT), false);
	}
	
	public void getTripList(int pageNo, int pageSize, String direction) {
		
		// Sends the session token with the page number and size. direction is passed only to the
		// load callback, while the error callback receives just this fragment.
		ApiRequest request = new ApiRequest(mContext,
				"/sensteerappserver/trip/list");

		request.addParam("token", SessionManager.getInstance()
				.getToken());
		request.addParam("pageNo", Integer.toString(pageNo));
		request.addParam("pageSize", Integer.toString(pageSize));

		AsyncRequester<TripList> requester = new AsyncRequester<TripList>();

		requester.fetchObjectWithError(request, TripList.class,
				new TripListLoadCallback(this, direction), new TripListErrorCallback(this));
	}

	// 对列表进行排序
	public void sortList(List<TripListTrips> listWeekDay) {
		// Sorts in place, so the caller's list itself is reordered by TripTimeComparator.
		Collections.sort(listWeekDay, new TripTimeComparator());
	}

	@Override
	public void onLoadMore() {
		mFreshMore = true;
		getTripList(mPage + 1, PAGE_NUM, "front");
	}

	@Override
	public void onRefresh() {
		// Reloads page 1. Unlike refreshView, it neither clears the adapter nor shows the loading
		// dialog.
		mFreshMore = true;
		getTripList(1, PAGE_NUM, "back");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Makes the menu button clickable again on each resume. The list reloads only if a pause
		// has happened since the last load.
		mMenuRightButton.setClickable(true);
		if (!mViewFreshed) {
			mViewFreshed = true;
			refreshView();
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		mViewFreshed = false;
	}

	@Override
	public void onDestroyView() {
		// The loading dialog belongs to the current activity; a new one is built when the view is
		// created again.
		if (mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the addFragment call in onCreateView, so the upload service stops refreshing
		// this fragment.
		UploadGpsService.removeFragment(this);
		if (mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult:" + requestCode + "/" + resultCode);
		if (resultCode == 20) {
			// Runs before the following onResume. Setting the flag here stops onResume from
			// starting a second request.
			mViewFreshed = true;
			refreshView();
		}
	}

}
