/*
 * Shows the user's driving trips grouped by day in an expandable list with pull-to-refresh and
 * load-more. Each request asks the trip/days endpoint for unitday days. The first load and
 * load-more use direction "front" from a start date, while a refresh uses "back" from the stored
 * today up to the current date. Replies are merged into dayDriveList, sorted with
 * NewestFirstComparator, and every group is expanded. A help dialog appears only while a
 * per-nickname counter is still 0. A receiver on the "ZennoroPushReceiver" action sets the menu
 * red dot and asks the host to update its total.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.OneDayTripStatistics;
import com.zennoro.c.AsyncApiRequest;
import com.zennoro.net.ApiRequest;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.util.DateUtil;
import com.zennoro.widget.HeaderFooterExpanableListView;
import com.zennoro.widget.RefreshLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DriveHistoryFragment extends Fragment implements RefreshLoadListener {
	static String TAG = "DriveHistoryFragment";

	public DriveHistoryFragment() {
		this(R.color.white);
	}

	/**
	 * setRetainInstance(true) keeps this instance across configuration changes, so fields such as
	 * dayDriveList and today survive while the view is rebuilt.
	 */
	public DriveHistoryFragment(int color) {
		setRetainInstance(true);
	}

	HeaderFooterExpanableListView mListView;
	/**
	 * Created empty in onCreateView and changed in place by each merge, followed by sortList and
	 * notifyDataSetChanged.
	 */
	List<OneDayTripStatistics> dayDriveList;
	private DayListAdapter dayListAdapter;
	private View mMainView;
	/**
	 * The yyyy-MM-dd day of the last refresh point. onRefresh fetches from it and then moves it to
	 * the current day.
	 */
	private String today;
	/**
	 * Number of days asked for by each first-load and load-more request.
	 */
	private final int unitday = 2;
	Context parentContext;
	private ImageView menu;
	private ImageView redImage;
	RelativeLayout nolist_layout;
	LoadingDialog progressDialog;

	/**
	 * 检验当前activity是否正常
	 * 
	 * @return 不正常：true
	 */
	final boolean checkActivityIsFinishing() {
		// Treats a missing context as finishing. The cast requires the host to be an Activity.
		return (parentContext != null) ? ((Activity) parentContext)
				.isFinishing() : true;
	}

	/**
	 * 控制全部展开
	 * 
	 */
	final void expandAllList() {
		// Expands every group the adapter reports. Group clicks are consumed, so groups stay open.
		if (dayListAdapter != null)
			for (int i = 0; i < dayListAdapter.getGroupCount(); i++) {
				mListView.expandGroup(i);
			}
	}

	/**
	 * 错误提示提示
	 * 
	 * @param s
	 * @param msgCode
	 */
	final void getListError(String s, String msgCode) {
		// 获取返回错误编码
		if (s.equals("200") && msgCode != null) {
			if (msgCode.equals("104")) {
				MessageDialog t = new MessageDialog(parentContext,
						"该用户已经在其它手机登录", false);
				t.show();
			} else {
				MessageDialog t = new MessageDialog(parentContext,
						APP_CONST.NETWORK_FAILURE, false);
				t.show();
			}
		} else {

			MessageDialog t = new MessageDialog(parentContext,
					APP_CONST.NETWORK_FAILURE, false);
			t.show();
		}
	}

	/**
	 * 停止列表刷新
	 * */
	final void stopLoad() {
		// Called first in both callbacks, so the list's refresh state is reset whatever the
		// outcome, and the first load's progress dialog closes. The time stamp uses yyyy-MM-dd HH:mm.
		if (progressDialog != null)
			progressDialog.dismiss();
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// 获取当前时间
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.getDefault());
		String date = dateformat.format(new Date());
		mListView.setRefreshTime(date);
	}

	/**
	 * 请求行程列表 startdate：开始日期，days：天数，direction：front 或 back
	 * */
	public void getDayTripList(final String startDate, final int days,
			final String direction) {

			// Sends the token, the start date, the day count as text and the direction ("front" or
			// "back").
			ApiRequest request = new ApiRequest(
					parentContext, "/sensteerappserver/trip/days");
			request.addParam("token", SessionManager.getInstance().getToken());
			request.addParam("startdate", startDate);
			request.addParam("days", Integer.toString(days));
			request.addParam("direction", direction);

			AsyncApiRequest<OneDayTripStatistics> mApiRequest = new AsyncApiRequest<OneDayTripStatistics>();
			mApiRequest.get(request, OneDayTripStatistics.class,
					new Response.Listener<OneDayTripStatistics>() {
						@Override
						public void onResponse(
								OneDayTripStatistics response) {
							stopLoad();
							if (Boolean.TRUE.equals(response.getSuccess())) {
								List<OneDayTripStatistics> dayDriveList2 = response
										.getData();

								// An empty reply is silent on refresh. On a first load with no
								// data it swaps the list for the no-record layout, and on
								// load-more with data already shown it reports that there is no
								// earlier data. The adapter update below still runs.
								if (dayDriveList2 == null||dayDriveList2.size()<=0) {
									if (direction.equals("back")) {
										// 刷新时没有新数据，不提示
									} else if (dayDriveList.size() < 1) { // 第一次刷新没有数据
										nolist_layout
												.setVisibility(android.view.View.VISIBLE);
										mListView
												.setVisibility(android.view.View.GONE);

									} else if (dayDriveList.size() >= 1) {
										MessageDialog t = new MessageDialog(
												parentContext, "没有更早数据了",
												false);
										t.show();
									}
								} else if (dayDriveList2.size() > 0) {
									// New days are appended; on refresh, days already listed are
									// replaced first. sortList sets the order afterwards.
									if(dayDriveList!=null) {
									    if (direction.equals("back"))
									        for (OneDayTripStatistics newDay : dayDriveList2)
									            for (int i = dayDriveList.size() - 1; i >= 0; i--)
									                if (newDay.getDate() != null && newDay.getDate().equals(dayDriveList.get(i).getDate()))
									                    dayDriveList.remove(i);
									    dayDriveList.addAll(dayDriveList2);
									}
									// Load-more stays off from onCreateView until a reply brings
									// at least one day.
									mListView.setPullLoadEnable(true);

								}
								// 添加数据到适配器
								if (dayListAdapter == null) {
									dayListAdapter = new DayListAdapter(parentContext, dayDriveList);
									mListView.setAdapter(dayListAdapter);
								}

								// Sorted after each merge, because new days are appended at the
								// end. The last entry is what onLoadMore reads.
								sortList(dayDriveList);
								dayListAdapter.notifyDataSetChanged();
								expandAllList();
								// Called on every successful reply; showHelpDialog itself decides
								// whether to show anything.
								showHelpDialog();

							} else if ("false".equals((String) response
									.getSuccess())) {

								// A "false" reply passes its Errcode and Msg to getListError. A
								// Success value that is neither true nor "false" shows nothing.
								String errorCode = response.getErrcode();
								String msgCode = response.getMsg();

								getListError(errorCode, msgCode);

							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// 请求失败处理逻辑
							stopLoad();
							// A network error skips the dialog when the host is finishing or
							// missing, after the list's refresh state is already reset.
							if (checkActivityIsFinishing())
								return;
							MessageDialog t = new MessageDialog(parentContext,
									APP_CONST.NETWORK_FAILURE, false);
							t.show();
						}
					});
	

	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return super.getLayoutInflater(savedInstanceState);
	}
	/**
	 * 获取指定的某天（通过传递参数给定）日期之前多少天的日期
	 * 
	 * @param day
	 *            指定的某天
	 * @param dayBefore
	 * @return 返回传递条件中的日期之前dayBefore天的日期
	 * */
	public String getSpecifiedDayBefore(String day, int dayBefore) {
		// day must parse as yyyy-MM-dd; if it fails to parse, date stays null when it reaches
		// setTime.
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		c.setTime(date);
		// Calendar is lenient by default, so a day of month that falls to 0 or below rolls back
		// into the previous month. For example, the 1st minus 1 gives the last day of the month
		// before.
		int dayYesterday = c.get(Calendar.DATE) - dayBefore;// 获取日
		c.set(Calendar.DATE, dayYesterday);
		String dayBeforeNew = new SimpleDateFormat("yyyy-MM-dd").format(c
				.getTime());

		return dayBeforeNew;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SDKInitializer.initialize(getActivity().getApplicationContext());
		mMainView = inflater.inflate(R.layout.fragment_drivehistory, container,
				false);
		mListView = (HeaderFooterExpanableListView) mMainView
				.findViewById(R.id.elv_daytrips);
		menu = (ImageView) mMainView.findViewById(R.id.menu_image);
		nolist_layout = (RelativeLayout) mMainView
				.findViewById(R.id.rl_norecord);

		menu.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// Each call casts getActivity() to MainFrameActivity to set up and open the
				// sliding menu for the history screen.
				MySlidDrawable.LeftOrRight = 1;
				((MainFrameActivity) getActivity())
						.setMainActivityChoice(MainFrameActivity.CHOICE_HISTORY);
				((MainFrameActivity) getActivity())
						.setSlidingMenuBackgroundResource(R.drawable.faded_background);
				((MainFrameActivity) getActivity()).setSlidingMode();
				((MainFrameActivity) getActivity()).getSlidingMenu()
						.showMenu(true);
				((MainFrameActivity) getActivity()).setRightBarStyle(0, 0);

			}
		});

		redImage = (ImageView) mMainView.findViewById(R.id.redhot_image);
		// Here the red dot counts all three pending counters, including challenge invites.
		if (APP_CONST.FRIENDS_INVITE_NUM > 0
				|| APP_CONST.CHALLENGE_INVITE_NUM > 0
				|| APP_CONST.CHAT_MSG_NUM > 0)
			updateMenuRedstatus(true);
		else
			updateMenuRedstatus(false);

		IntentFilter filter = new IntentFilter();
		filter.addAction("ZennoroPushReceiver");
		// Paired with the unregister in onDestroyView rather than onDestroy, so each view created
		// on the retained instance registers once and unregisters once.
		getActivity().registerReceiver(myReceiver, filter);
		mListView.setCacheColorHint(0);
		mListView.setGroupIndicator(null);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// Must be set before the adapter, the loading dialog and the first request, because all of
		// them use parentContext.
		parentContext = getActivity();
		dayDriveList = new ArrayList<OneDayTripStatistics>();
		dayListAdapter = new DayListAdapter(parentContext, dayDriveList);
		mListView.setAdapter(dayListAdapter);
		today = DateUtil.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
		// Returning true consumes group clicks, so groups cannot be collapsed by tapping.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});

		progressDialog = new LoadingDialog(
				parentContext);
		progressDialog.show();

		// First load: unitday (2) days from today, going back in time with "front".
		getDayTripList(today, unitday, "front");

		return mMainView;
	}

	private final String NEUSERVICE_CLASS_NAME = "DriveHistoryFragment";

	@Override
	public void onDestroy() {
		// Closed here as well, in case the fragment is destroyed before the first reply.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {// 加载更多，往过去走
		// Takes the last day after sortList and starts one day before it. The list cannot be empty
		// here, because load-more is enabled only after a non-empty reply and days are removed
		// only when replacements are added.
		String lastDate = dayDriveList.get(dayDriveList.size() - 1).getDate();
		String startdate = getSpecifiedDayBefore(lastDate, 1);
		
		getDayTripList(startdate, unitday, "front");

	}

	@Override
	public void onPause() {
		NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onPause();
	}

	@Override
	public void onRefresh() {// 刷新列表的时候的操作，往现在走
		String newtoday = DateUtil.formatNow(new SimpleDateFormat("yyyy-MM-dd"));// startdate
		String oldtoday = today;// 之前的today
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		long afterTime = 0;
		long beforeTime = 0;
		try {
			afterTime = sDateFormat.parse(newtoday).getTime();
			beforeTime = sDateFormat.parse(oldtoday).getTime();

		} catch (ParseException e) {
			e.printStackTrace();

		}
		// Whole days between the stored today and now. On the same day the result is 0, so 1 day
		// is asked for. Two days later it is 2, so 3 days are asked for, starting at the old
		// today. A parse failure leaves both times at 0.
		int days = (int) ((afterTime - beforeTime) / (24 * 3600 * 1000L));

		String startdate = oldtoday;
		getDayTripList(startdate, days + 1, "back");
		// today moves forward as soon as the request is sent, not when the reply arrives.
		today = newtoday;

	}

	@Override
	public void onResume() {

		NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onResume();
	}

	/**
	 * 查看帮助界面
	 * 
	 */
	public void showHelpDialog() {

		// The preference file name is the nickname followed by "historyCount".
		SharedPreferences preferences = parentContext.getSharedPreferences(
				SessionManager.getInstance().getNickname() + "historyCount",
				Context.MODE_PRIVATE);

		// At count 0 it builds a full-screen help dialog that closes on any tap, shown only if the
		// fragment is visible. The count is raised and committed on every call, so the dialog is
		// built only while the stored count is 0.
		int historyCount = preferences.getInt("historyCount", 0);
		if (historyCount == 0) {
			final Dialog dialog = new Dialog(parentContext,
					R.style.Dialog_Fullscreen);
			View contentView = LayoutInflater.from(parentContext).inflate(
					R.layout.history_help_dialog, null);
			dialog.setContentView(contentView);
			TextView tx = (TextView) dialog.findViewById(R.id.help_content);
			tx.setText(Html.fromHtml(String.format(parentContext
					.getString(R.string.text_history_help))));
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			if (isVisible())
				dialog.show();

		}
		SharedPreferences.Editor editor = preferences.edit();
		historyCount++;
		editor.putInt("historyCount", historyCount);
		editor.commit();
	}

	public void sortList(List<OneDayTripStatistics> dayDriveList2) {
		com.zennoro.util.NewestFirstComparator comp1 = new com.zennoro.util.NewestFirstComparator();
		// The same comparator orders the days and then the trips within each day; getTrips() must
		// not be null for any day.
		Collections.sort(dayDriveList2, comp1);
		for (int i = 0; i < dayDriveList2.size(); i++) {
			OneDayTripStatistics tmp = dayDriveList2.get(i);
			Collections.sort(tmp.getTrips(), comp1);
		}
	}

	public void updateMenuRedstatus(boolean bRed) {
		if (bRed)
			redImage.setVisibility(android.view.View.VISIBLE);

		else
			redImage.setVisibility(android.view.View.GONE);

	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Every broadcast on this action must carry a "Content" extra. The dot is cleared only
			// when the other two counters are zero, and CHECK_SCORE asks the host
			// MainFrameActivity to update its total.
			Object strContent = arg1.getSerializableExtra("Content");
			if (strContent.equals(CloudPushCmdEnum.FRIEND_INVITE_ON)) {
				updateMenuRedstatus(true);
			} else if (strContent.equals(CloudPushCmdEnum.CHALLENGE_INVITE_ON)) {
				updateMenuRedstatus(true);
			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_NEW_AGREE)) {
				updateMenuRedstatus(true);
			} else if (strContent.equals(CloudPushCmdEnum.CHALLENGE_INVITE_REFRESH)) {
				if (APP_CONST.FRIENDS_INVITE_NUM <= 0
						&& APP_CONST.CHAT_MSG_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_INVITE_REFRESH)) {
				if (APP_CONST.CHALLENGE_INVITE_NUM <= 0
						&& APP_CONST.CHAT_MSG_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.CHAT_MSG_ON)) {
				updateMenuRedstatus(true);

			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_CHAT_MSG_OFF)) {
				if (APP_CONST.FRIENDS_INVITE_NUM <= 0
						&& APP_CONST.CHALLENGE_INVITE_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.CHECK_SCORE)) {
				((MainFrameActivity) getActivity()).updateTotalIntegration();

			}

		}
	};

}
