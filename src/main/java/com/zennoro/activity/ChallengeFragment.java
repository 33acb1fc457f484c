/*
 * Loads and shows the user's challenges in two tabbed lists, plus a bar for a pending challenge
 * invite. onCreateView fires two requests at once, one for the challenging list and one for the
 * challenged record list. Each handled reply sets that list's GetOk, Num and Error flags and calls
 * addListView. addListView builds the list views and closes the loading dialog once both GetOk
 * flags are true, then picks between the tabs and the empty layout. Invites come from
 * ZennoroPushReceiver's list, and accepting or declining one posts a reply. A receiver on the
 * "ZennoroPushReceiver" action updates the menu red dot, the invites and the lists, reading and
 * writing the shared counters in APP_CONST.
 */
package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChallengeInvite;
import com.zennoro.bean.ChallengedList;
import com.zennoro.bean.ChallengingList;
import com.zennoro.net.ApiRequest;
import com.zennoro.c.AsyncApiRequest;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.PushNotifier;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ChallengeFragment extends Fragment {
	private static final String TAG = "challengeFragment";
	private View mMainView;
	private ImageView menu;
	private ImageView redImage;
	private RadioGroup mRadioGroup;
	private TextView tv_start_challenge, invite_c_tx, friend_name_tx;
	private LinearLayout ll_challenging, ll_challenged,
			have_challenge, ll_addchallenge;
	LinearLayout none_challenge;
	TabHost tabHost;
	/**
	 * True once the matching request returned a non-empty list. If either is true, addListView
	 * shows the tabs instead of the empty layout.
	 */
	boolean bChallengingListNum = false;
	boolean bChallengedListNum = false;

	List<ChallengingList> mChallengingList;
	List<ChallengedList> mChallengedList;

	/**
	 * Filled from ZennoroPushReceiver.getChallengeInviteList() in onCreateView and again on invite
	 * broadcasts. Its last element is the invite shown in the bar.
	 */
	LinkedList<ChallengeInvite> inviteList;
	/**
	 * Set by refreshInviteView to the invite on screen. The accept and decline buttons reply for
	 * it, and a successful reply removes it from inviteList.
	 */
	ChallengeInvite curInvite;

	ChallengingListView challengingListView;
	private ChallengedListView challengedListView;

	/**
	 * Set true when the matching request ends in any handled way: success, a "false" reply or a
	 * network error. addListView builds the views only when both are true, and refleshListView
	 * clears both before loading again.
	 */
	boolean bChallengingListGetOk = false;
	boolean bChallengedListGetOk = false;

	/**
	 * Set when the matching request fails. A failure handler shows its dialog straight away if the
	 * other list has already failed. Otherwise it shows the dialog only while the host activity is
	 * not finishing.
	 */
	boolean bChallengingListError = false;
	boolean bChallengedListError = false;

	LinearLayout ll_radio;
	private Button instructions_btn, addYes_btn, addNo_btn;
	/**
	 * Shown in onCreateView and closed by addListView once both lists have answered. innviteReply
	 * uses its own local dialog, so it does not touch this one.
	 */
	LoadingDialog progressDialog;

	NotificationManager manager;
	/**
	 * Set to the host activity in onCreateView. Used for the reply request, the reply dialog and
	 * the invite broadcasts.
	 */
	Context parentContext;

	/**
	 * 添加数据到适配器
	 * 
	 */
	final void addListView(boolean bLoadMore) {
		// Runs after every handled reply, but builds the views only once both requests are done,
		// so each list view is made once with its final data. For example, if the challenging list
		// answers first with 3 items, this block is skipped. The check below still shows the tabs
		// at once, and the views appear when the challenged list answers.
		if (bChallengingListGetOk && bChallengedListGetOk) {
			if (progressDialog != null)
				progressDialog.dismiss();
			if (bLoadMore)
				addListViewInit();
			// Only refreshes when invites exist. With an empty list, refreshInviteView would hide
			// the bar and send a CHALLENGE_INVITE_NUNE broadcast.
			if (inviteList != null && inviteList.size() > 0)
				refreshInviteView();

		}

		if (bChallengingListNum || bChallengedListNum) {
			ll_radio.setVisibility(android.view.View.VISIBLE);
			tabHost.setVisibility(android.view.View.VISIBLE);
			none_challenge.setVisibility(android.view.View.INVISIBLE);
		} else {
			// The empty layout appears only after both requests have finished with no items. While
			// one request is still pending, the visibility is left as it is.
			if (bChallengingListGetOk && bChallengedListGetOk
					&& !bChallengingListNum && !bChallengedListNum) {
				ll_radio.setVisibility(android.view.View.GONE);
				tabHost.setVisibility(android.view.View.GONE);
				none_challenge.setVisibility(android.view.View.VISIBLE);
			}
		}

	}

	/**
	 * Adds one list view per container from the current data and sets the tab listener. It runs
	 * again after refleshListView clears the containers, and each run replaces the earlier
	 * listener.
	 */
	private void addListViewInit() {
		challengingListView = new ChallengingListView(getActivity(),
				mChallengingList);
		ll_challenging.addView(challengingListView);
		challengedListView = new ChallengedListView(getActivity(),
				mChallengedList);
		ll_challenged.addView(challengedListView);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each switch empties both containers and adds both back. Only the selected tab's
				// list view is rebuilt from the current data; the other keeps its existing
				// instance. The unselected container is then hidden.
				switch (checkedId) {
				case R.id.challenging:
					ll_challenged.removeAllViewsInLayout();
					ll_challenging.removeAllViewsInLayout();
					challengingListView = new ChallengingListView(
							getActivity(), mChallengingList);
					ll_challenging.addView(challengingListView);
					ll_challenged.addView(challengedListView);

					if (ll_challenging.getVisibility() != android.view.View.VISIBLE)
						ll_challenging
								.setVisibility(android.view.View.VISIBLE);
					ll_challenged.setVisibility(android.view.View.GONE);
					break;
				case R.id.challenged:
					ll_challenged.removeAllViewsInLayout();
					ll_challenging.removeAllViewsInLayout();
					challengedListView = new ChallengedListView(
							getActivity(), mChallengedList);
					ll_challenging.addView(challengingListView);
					ll_challenged.addView(challengedListView);

					if (ll_challenged.getVisibility() != android.view.View.VISIBLE)
						ll_challenged.setVisibility(android.view.View.VISIBLE);
					ll_challenging.setVisibility(android.view.View.GONE);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Get Challenge list;
	 * */
	private void getChallengedList(final boolean bLoadMore) {
		// Asks for up to 20 records before the current moment, using direction "front". The
		// timeLine value is the device's local time formatted as yyyy-MM-dd HH:mm:ss.
		ApiRequest challengedlistRequest = new ApiRequest(null, "/sensteerappserver/challenge/record_list");
		challengedlistRequest.addParam("token", SessionManager.getInstance().getToken());
		challengedlistRequest.addParam("pageSize", "20");
		Date date = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String getDate = sDateFormat.format(date);

		challengedlistRequest.addParam("timeLine", getDate);
		challengedlistRequest.addParam("direction", "front");
		AsyncApiRequest<ChallengedList> mApiRequest = new AsyncApiRequest<ChallengedList>();

		mApiRequest.get(challengedlistRequest, ChallengedList.class,
				new Response.Listener<ChallengedList>() {
					@Override
					public void onResponse(ChallengedList response) {

						// Success is true on success, while the failure branch matches the string
						// "false". A response matching neither leaves every flag untouched.
						if (Boolean.TRUE.equals(response.getSuccess())) {
							// A null data list still marks the request done and not in error, but
							// leaves bChallengedListNum unchanged.
							mChallengedList = response.getData();
							if (mChallengedList == null) {
								bChallengedListGetOk = true;
								bChallengedListError = false;
								addListView(bLoadMore);

							} else if (mChallengedList.size() > 0)
							// 添加数据到适配器
							{
								bChallengedListGetOk = true;
								bChallengedListNum = true;
								bChallengedListError = false;
								addListView(bLoadMore);

							} else {
								bChallengedListGetOk = true;
								bChallengedListError = false;
								addListView(bLoadMore);
							}

						} else if ("false".equals((String) response.getSuccess())) {
							// Even on failure the request is marked done with no items, so
							// addListView can finish the page once the other list answers.
							bChallengedListError = true;

							if (bChallengingListError) {

								errorCallback(response.getErrcode(),
										response.getMsg());

							} else if (getActivity() != null
									&& !getActivity().isFinishing()) {
								// 弹出提示信息
								errorCallback(response.getErrcode(),
										response.getMsg());

							}

							bChallengedListNum = false;
							bChallengedListGetOk = true;
							addListView(bLoadMore);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error is passed as errorCallback("200", null). The null
						// message code makes errorCallback show the generic NETWORK_FAILURE
						// dialog.
						bChallengedListError = true;
						bChallengedListNum = false;
						bChallengedListGetOk = true;
						if (bChallengingListError) {

							errorCallback("200", null);

						} else if (getActivity() != null
								&& !getActivity().isFinishing()) {
							errorCallback("200", null);
						}

						addListView(bLoadMore);
					}
				});
	}

	private void getChallengingList(final boolean bLoadMore) {
		// Unlike the record list, this request sends only the token and no paging or time
		// parameters.
		ApiRequest challengelistRequest = new ApiRequest(null, "/sensteerappserver/challenge/list");
		challengelistRequest.addParam("token", SessionManager.getInstance().getToken());
		AsyncApiRequest<ChallengingList> mApiRequest = new AsyncApiRequest<ChallengingList>();
		mApiRequest.get(challengelistRequest, ChallengingList.class,
				new Response.Listener<ChallengingList>() {
					@Override
					public void onResponse(ChallengingList response) {
						if (Boolean.TRUE.equals(response.getSuccess())) {
							mChallengingList = response.getData();
							if (mChallengingList == null) {
								bChallengingListGetOk = true;
								// 添加数据到适配器
								bChallengingListError = false;
								addListView(bLoadMore);
							}

							else if (mChallengingList.size() > 0)

							{
								bChallengingListGetOk = true;
								bChallengingListNum = true;
								// 添加数据到适配器
								bChallengingListError = false;
								addListView(bLoadMore);
							} else {
								bChallengingListGetOk = true;
								bChallengingListError = false;
								addListView(bLoadMore);
							}

						} else if ("false".equals((String) response.getSuccess())) {
							// The error flag is set only while the fragment is attached. A
							// detached failure leaves bChallengingListError false, so the
							// challenged handler will not treat this list as failed.
							if (getActivity() != null)
								bChallengingListError = true;
							// 弹出提示信息

							if (bChallengedListError) {

								errorCallback(response.getErrcode(),
										response.getMsg());

							} else if (getActivity() != null
									&& !getActivity().isFinishing()) {
								errorCallback(response.getErrcode(),
										response.getMsg());

							}

							bChallengingListGetOk = true;
							bChallengingListNum = false;

							addListView(bLoadMore);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Same attachment check as the "false" branch; the done and no-items flags
						// are set either way.
						if (getActivity() != null)
							bChallengingListError = true;
						bChallengingListGetOk = true;
						bChallengingListNum = false;
						if (bChallengedListError) {

							errorCallback("200", null);

						} else if (getActivity() != null
								&& !getActivity().isFinishing()) {
							// 弹出提示信息

							errorCallback("200", null);
						}

						addListView(bLoadMore);

					}
				});
	}

	/**
	 * Returns an empty string when either name is null. Otherwise each name longer than 4
	 * characters is cut to its first 4 plus "...", so "abcdefg" becomes "abcd...".
	 */
	private String getInviteContent(String nickName, String challengeName) {
		String contentString = "";
		if (nickName != null && challengeName != null) {
			contentString = "好友 "
					+ (nickName.length() > 4 ? nickName.substring(0, 4) + "..."
							: nickName)
					+ " 邀请你参加 "
					+ (challengeName.length() > 4 ? challengeName.substring(0, 4)
							+ "..." : challengeName) + " 挑战赛";
		}
		return contentString;
	}

	/**
	 * 错误提示
	 * 
	 * @param errorcode
	 * @param msgcode
	 */
	protected void errorCallback(String errorcode, String msgcode) {
		// Shows at most one dialog, and only while the host, cast to MainFrameActivity, is not
		// finishing. Message codes are checked only when errorcode is "200" and msgcode is not
		// null: "500" gives the network-failure text, "400" the list-failure text, "104" the
		// logged-in-elsewhere text, and any other code the network-failure text. Every other
		// errorcode also gives the network-failure text. errorcode must not be null, because
		// equals is called on it.
		if (getActivity() != null
				&& !((MainFrameActivity) getActivity()).isFinishing()) {
			// 弹出提示信息
			if (errorcode.equals("200") && msgcode != null) {
				if (msgcode.equals("500")) {
					MessageDialog t = new MessageDialog(
							getActivity(),
							APP_CONST.NETWORK_FAILURE,
							false);
					t.show();
				} else if (msgcode.equals("400")) {
					MessageDialog t = new MessageDialog(
							getActivity(), "获取挑战列表失败",
							false);
					t.show();
				} else if (msgcode.equals("104")) {
					MessageDialog t = new MessageDialog(getActivity(), "该用户已经在其它手机登录",
							false);
					t.show();
				} else {
					MessageDialog t = new MessageDialog(
							getActivity(),
							APP_CONST.NETWORK_FAILURE,
							false);
					t.show();
				}
			} else {
				MessageDialog t = new MessageDialog(getActivity(),
						APP_CONST.NETWORK_FAILURE, false);
				t.show();
			}
		}

	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return super.getLayoutInflater(savedInstanceState);
	}

	protected void innviteReply(final Integer id, final int inviteResult,
			final String inviteMessage) {

		// A local dialog that shadows the progressDialog field, so a reply never closes the
		// list-loading dialog.
		final LoadingDialog progressDialog = new LoadingDialog(
				parentContext);
		progressDialog.show();

		final ApiRequest innviterequest = new ApiRequest(parentContext, "/sensteerappserver/challenge/reply");
		innviterequest.addParam("token", SessionManager.getInstance().getToken());
		// Unboxing id throws a NullPointerException if it is null. inviteResult is sent as 1 for
		// accept and 0 for decline.
		innviterequest.addParam("id", Integer.toString((int) id));
		innviterequest.addParam("inviteResult", Integer.toString(inviteResult));

		AsyncApiRequest<String> mApiRequest = new AsyncApiRequest<String>();
		mApiRequest.post(innviterequest, String.class,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						progressDialog.dismiss();

						// The reply is a raw JSON string, and "Success" is compared to Boolean
						// true. Each later lookup parses the string again.
						if (((JSONObject) JSONValue
								.parse(String.valueOf(response)))
								.get("Success").equals(true)) {

							// 弹出提示信息
							if (getActivity() != null
									&& !getActivity().isFinishing()) {
								MessageDialog t = new MessageDialog(
										getActivity(),
										APP_CONST.MSG_OK,
										false);
								t.show();
							}
							// refreshInviteView then recomputes CHALLENGE_INVITE_NUM from the list
							// size after the removal. It either shows the next invite or hides the
							// bar.
							APP_CONST.CHALLENGE_INVITE_NUM -= 1;
							inviteList.remove(curInvite);
							refreshInviteView();
							// This broadcast also reaches this fragment's own receiver, which
							// reloads inviteList from ZennoroPushReceiver and refreshes both
							// lists.
							Intent intent = new Intent("ZennoroPushReceiver");
							intent.putExtra("Content", CloudPushCmdEnum.CHALLENGE_INVITE_REFRESH);
							parentContext.sendBroadcast(intent);

						} else {
							// 获取响应错误
							if (((JSONObject) JSONValue
									.parse(String.valueOf(response)))
									.get("Success").equals("false")) {
								// 获取返回错误编码
								String errorcode = ((JSONObject) JSONValue
										.parse(String.valueOf(response)))
										.get("Errcode").toString();
								// Reads the "Errcode" and "Msg" fields. Both must be present,
								// because toString is called on each.
								String msgcode = ((JSONObject) JSONValue
										.parse(String.valueOf(response)))
										.get("Msg").toString();
								// Uses the same code mapping as errorCallback, except that "400"
								// has no text of its own here and falls to the network-failure
								// dialog.
								if (errorcode.equals("200")) {
								   if (getActivity() != null
										&& !getActivity().isFinishing()) {
									if (msgcode.equals("500")) {
										MessageDialog t = new MessageDialog(
												getActivity(),
												APP_CONST.NETWORK_FAILURE,
												false);

										t.show();

									} else {
										if (msgcode.equals("104")) {
											MessageDialog t = new MessageDialog(
													getActivity(),
													"该用户已经在其它手机登录",
													false);
											t.show();
										} else {
											MessageDialog t = new MessageDialog(
													getActivity(),
													APP_CONST.NETWORK_FAILURE,
													false);
											t.show();
										}
									}
								   }
								} else if (getActivity() != null
										&& !getActivity().isFinishing()) {

									MessageDialog t = new MessageDialog(
											getActivity(),
											APP_CONST.NETWORK_FAILURE, false);
									t.show();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();

						if (getActivity() != null
								&& !getActivity().isFinishing()) {
							MessageDialog t = new MessageDialog(
									getActivity(),
									APP_CONST.NETWORK_FAILURE, false);
							t.show();
						}
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult: " + requestCode + "/"
				+ resultCode);
		// Only result code 20 reloads the lists. The settings screen is started from this fragment
		// with request code 0, so its result arrives here.
		if (resultCode == 20) {
			refleshListView();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.fragment_challenge, container,
				false);
		parentContext = getActivity();

		// Challenge notifications are cancelled each time this view is created.
		manager = (NotificationManager)parentContext.getSystemService(Context.NOTIFICATION_SERVICE);
		PushNotifier.cancelChallengeNotifications(manager);
		
		menu = (ImageView) mMainView.findViewById(R.id.menu_image_challenge);
		// Opens the host's sliding menu set up for the challenge screen. Every call casts
		// getActivity() to MainFrameActivity.
		menu.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				MySlidDrawable.LeftOrRight = 3;
				((MainFrameActivity) getActivity())
						.setMainActivityChoice(MainFrameActivity.CHOICE_CHALLENGE);
				((MainFrameActivity) getActivity())
						.setSlidingMenuBackgroundResource(R.drawable.faded_background);
				((MainFrameActivity) getActivity()).setSlidingMode();
				((MainFrameActivity) getActivity()).getSlidingMenu()
						.showMenu(true);
				((MainFrameActivity) getActivity()).setRightBarStyle(0, 0);
			}
		});

		redImage = (ImageView) mMainView.findViewById(R.id.redhot_image);
		// Challenge invites are left out of the red dot here, because they appear in this page's
		// invite bar. Only friend invites and chat messages light it.
		if (APP_CONST.FRIENDS_INVITE_NUM > 0
				|| APP_CONST.CHAT_MSG_NUM > 0)
			updateMenuRedstatus(true);
		else
			updateMenuRedstatus(false);

		IntentFilter filter = new IntentFilter();
		filter.addAction("ZennoroPushReceiver");
		// Registered here and unregistered in onDestroy. It listens for the app's own
		// "ZennoroPushReceiver" action.
		getActivity().registerReceiver(myReceiver, filter);

		instructions_btn = (Button) mMainView
				.findViewById(R.id.f_button_instructions);
		instructions_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ChallengeRuleActivity.class);
				// Started through the activity, so the result goes to the activity's
				// onActivityResult, not this fragment's.
				getActivity().startActivityForResult(intent, 1);
			}
		});
		tv_start_challenge = (TextView) mMainView
				.findViewById(R.id.tv_start_challenge);
		tv_start_challenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settingIntent = new Intent(getActivity(),
						ChallengeSettingActivity.class);
				settingIntent.putExtra("fragmentPrevious", "ChallengeFragment");
				// Started from the fragment, so this fragment's onActivityResult receives the
				// result.
				startActivityForResult(settingIntent, 0);
			}
		});

		mRadioGroup = (RadioGroup) mMainView
				.findViewById(R.id.tab_radio_challenge);
		mRadioGroup.check(R.id.challenging);
		ll_radio = (LinearLayout) mMainView.findViewById(R.id.ll_radio);
		ll_challenging = (LinearLayout) mMainView
				.findViewById(R.id.content_challenging);
		ll_challenged = (LinearLayout) mMainView
				.findViewById(R.id.content_challenged);
		none_challenge = (LinearLayout) mMainView
				.findViewById(R.id.none_challenge);

		// Shown before both list requests start; addListView closes it when both have answered.
		progressDialog = new LoadingDialog(
				getActivity(), R.style.MyProgressDialog);
		progressDialog.show();
		getChallengingList(true);
		getChallengedList(true);

		tabHost = (TabHost) mMainView.findViewById(R.id.challengeTab);
		tabHost.setup();
		// Both tabs have empty indicators. Switching is driven by mRadioGroup, and the tab
		// contents are the two list containers.
		TabHost.TabSpec tab_challenging = tabHost.newTabSpec("challenging");
		tab_challenging.setIndicator("");
		tab_challenging.setContent(R.id.content_challenging);
		tabHost.addTab(tab_challenging);

		TabHost.TabSpec tab_challenged = tabHost.newTabSpec("challenged");
		tab_challenged.setIndicator("");
		tab_challenged.setContent(R.id.content_challenged);
		tabHost.addTab(tab_challenged);

		// Must be set before onResume, because refreshInviteView calls size() on inviteList.
		inviteList = ZennoroPushReceiver.getChallengeInviteList();

		ll_addchallenge = (LinearLayout) mMainView
				.findViewById(R.id.ll_addchallenge);
		friend_name_tx = (TextView) mMainView.findViewById(R.id.friend_name_tx);
		invite_c_tx = (TextView) mMainView.findViewById(R.id.invite_c_tx);
		addYes_btn = (Button) mMainView.findViewById(R.id.addY_btn);
		addNo_btn = (Button) mMainView.findViewById(R.id.addN_btn);

		// curInvite is set only when refreshInviteView finds an invite, and the bar holding these
		// buttons is hidden otherwise.
		addYes_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innviteReply(curInvite.getChallengeid(), 1, "");
			}
		});

		addNo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innviteReply(curInvite.getChallengeid(), 0, "");
			}
		});
		return mMainView;
	}

	private final String NEUSERVICE_CLASS_NAME = "ChallengeFragment";

	@Override
	public void onDestroy() {

		// Releases the receiver registered in onCreateView; the fragment must still have its
		// activity here.
		getActivity().unregisterReceiver(myReceiver);

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Paired with the onPageStart call in onResume, both under NEUSERVICE_CLASS_NAME.
		NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onPause();
	}

	@Override
	public void onResume() {

		// Refreshes the invite bar on every resume, so invites that arrived while paused are
		// shown.
		refreshInviteView();
		NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
		super.onResume();
	}

	/**
	 * 更新列表
	 * */
	public void refleshListView() {

		// Reloads everything when both lists are null or empty, or when either view has not been
		// built. In that case the four flags are reset so addListView waits for both requests
		// again, and the containers are cleared. For example, with 2 challenging items and both
		// views built, it only calls each view's onRefresh.
		if (((mChallengingList == null || mChallengingList.size() <= 0) && (mChallengedList == null || mChallengedList
				.size() <= 0))
				|| challengingListView == null || challengedListView == null) {
			bChallengingListNum = false;
			bChallengedListNum = false;
			bChallengingListGetOk = false;
			bChallengedListGetOk = false;
			ll_challenging.removeAllViewsInLayout();
			ll_challenged.removeAllViewsInLayout();
			getChallengingList(true);
			getChallengedList(true);
		} else {
			challengingListView.onRefresh();
			challengedListView.onRefresh();
		}
	}

	/**
	 * 邀请提示
	 * 
	 */
	protected void refreshInviteView() {
		// Keeps the shared counter equal to the list size and shows the newest entry. With 3
		// invites it shows index 2.
		APP_CONST.CHALLENGE_INVITE_NUM = inviteList.size();
		if (APP_CONST.CHALLENGE_INVITE_NUM > 0) {
			curInvite = inviteList.get(APP_CONST.CHALLENGE_INVITE_NUM - 1);
			friend_name_tx.setText(curInvite.getNickName());
			invite_c_tx.setText(curInvite.getChallengeName());
			ll_addchallenge.setVisibility(android.view.View.VISIBLE);
		} else {
			ll_addchallenge.setVisibility(android.view.View.GONE);
			// This fragment's receiver has no branch for CHALLENGE_INVITE_NUNE, so only other
			// receivers on this action can act on it.
			Intent intent = new Intent("ZennoroPushReceiver");
			intent.putExtra("Content", CloudPushCmdEnum.CHALLENGE_INVITE_NUNE);
			parentContext.sendBroadcast(intent);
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
			// Every broadcast on this action must carry a "Content" extra, because equals is
			// called on it. Values that match no branch are ignored.
			Object strContent = arg1.getSerializableExtra("Content");
			if (strContent.equals(CloudPushCmdEnum.FRIEND_INVITE_ON)) {
				updateMenuRedstatus(true);
			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_NEW_AGREE)) {
				updateMenuRedstatus(true);
			} else if (strContent.equals(CloudPushCmdEnum.CHALLENGE_INVITE_ON)) {
				// A new invite: reload the shared invite list, light the dot and show the invite
				// bar.
				inviteList = ZennoroPushReceiver.getChallengeInviteList();
				updateMenuRedstatus(true);
				refreshInviteView();
			} else if (strContent.equals(CloudPushCmdEnum.CHALLENGE_INVITE_REFRESH)) {
				// After an invite reply, reload the invites and lists. The dot is cleared only if
				// no chat messages or friend invites remain.
				inviteList = ZennoroPushReceiver.getChallengeInviteList();
				refleshListView();
				if (APP_CONST.CHAT_MSG_NUM <= 0
						&& APP_CONST.FRIENDS_INVITE_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_INVITE_REFRESH)) {
				if (APP_CONST.CHALLENGE_INVITE_NUM <= 0
						&& APP_CONST.CHAT_MSG_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.CHAT_MSG_ON)) {
				updateMenuRedstatus(true);

			} else if (strContent.equals(CloudPushCmdEnum.FRIEND_CHAT_MSG_OFF)) {
				if (APP_CONST.CHAT_MSG_NUM <= 0
						&& APP_CONST.FRIENDS_INVITE_NUM <= 0)
					updateMenuRedstatus(false);

			} else if (strContent.equals(CloudPushCmdEnum.CHECK_SCORE)) {
				refleshListView();

			} else if (strContent.equals(CloudPushCmdEnum.CHECK_OTHER_PUSH)) {

				// Starts ReceiveOtherPushService only when PushNotifier.checkVolume returns true
				// for the host activity.
				if (PushNotifier.checkVolume(getActivity())) {

					getActivity().startService(new Intent(getActivity(),
							ReceiveOtherPushService.class));
				}
			}

		}
	};

}
