/*
 * Shows the friends screen: a tab host switching between a ranking view and a friends list, a bar
 * for the pending friend invite, and a menu red dot. onCreateView builds the views, cancels invite
 * and agree notifications and registers a receiver for the "ZennoroPushReceiver" broadcast.
 * onResume then calls refreshInviteView, which needs inviteList and the invite bar views to be set
 * already. The invite list comes from ZennoroPushReceiver, and its size is copied into
 * APP_CONST.FRIENDS_INVITE_NUM. innviteReply posts an invite reply and hands the outcome to
 * callback objects that receive this fragment.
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

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.InviteFriendBean;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.PushNotifier;

import java.util.LinkedList;

/**
 * 好友列表页面
 */
public class FriendsFragment extends Fragment {
	/**
	 * Page name passed to NeuService.onPageStart in onResume and to NeuService.onPageEnd in
	 * onPause, so both calls report the same page.
	 */
	private final String NEUSERVICE_CLASS_NAME = "FriendsFragment";//neuservice上传使用参数
	static String TAG = "FriendsFragment";
	FriendsListView friendlistView;
	private RankingView ranklistView;
	LinearLayout ll_addfriends;
	private LinearLayout ll_rank;
	private LinearLayout ll_friends;
	private ImageView add_btn;
	private ImageView menu;
	ImageView addheader_img;
	private Button addYes_btn;
	private Button addNo_btn;
	private TextView addnick_tx;
	/**
	 * When non-null it is sent as the timestamp parameter of the invite list request; while null
	 * the request carries no timestamp.
	 */
	String lastInviteTime = null;
	/**
	 * List returned by ZennoroPushReceiver.getInviteList() in onCreateView; refreshInviteView
	 * shows its last element and copies its size into the global invite count.
	 */
	LinkedList<InviteFriendBean> inviteList;
	/**
	 * Invite shown in the invite bar, set by refreshInviteView to the last element of inviteList;
	 * it keeps its old value when the list becomes empty.
	 */
	InviteFriendBean curInvite;
	Context parentContext;
	private TabHost tabHost;
	private RadioGroup mRadioGroup;
	private ImageView redImage;
	NotificationManager manager;
	private View mMainView;

	/**
	 * Registered for the "ZennoroPushReceiver" action in onCreateView and unregistered in
	 * onDestroy, so both calls must stay paired on the same instance.
	 */
	private BroadcastReceiver myReceiver = new PushCmdReceiver(this);

	/**
	 * 获取好友邀请信息
	 */
	private void getFriendInviteList() {
		// The request is built without a context and carries the session token, a fixed type of
		// "4" and, when lastInviteTime is set, the timestamp; the parsed InviteFriendBean list
		// goes to InviteListCallback.
		ApiRequest request = new ApiRequest(null,"/sensteerappserver/friend/invite_list");
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("type", "4");
		if (lastInviteTime != null) {
			request.addParam("timestamp", lastInviteTime);
		}
		new AsyncRequester<InviteFriendBean>().fetchList(request,
				InviteFriendBean.class, new InviteListCallback(this));
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return super.getLayoutInflater(savedInstanceState);

	}

	public FriendsFragment() {

	}

	/**
	 * Shows a loading dialog, then posts the reply; the dialog goes to both the success and the
	 * error callback, and the success callback also gets inviteResult. id and friendId are unboxed
	 * for Integer.toString, so a null in either throws after the dialog is already showing.
	 */
	protected void innviteReply(Integer id, Integer friendId,
			int inviteResult, String refuseReason) {
		LoadingDialog dialog = new LoadingDialog(parentContext);
		dialog.show();
		ApiRequest request = new ApiRequest(parentContext,
				"/sensteerappserver/friend/reply");
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("friendid", Integer.toString(friendId));
		request.addParam("inviteResult", Integer.toString(inviteResult));
		request.addParam("refuseReason", refuseReason);
		request.addParam("id", Integer.toString(id));

		new AsyncRequester<String>().postObjectWithError(request, String.class,
				new InviteReplyCallback(this, dialog, inviteResult),
				new InviteReplyErrorCallback(this, dialog));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_friend, container, false);
		// parentContext must be set before the notification manager lookup and before
		// refreshInviteView, which broadcasts through it.
		parentContext = this.getActivity();
		manager = (NotificationManager) parentContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PushNotifier.cancelInviteAndAgreeNotifications(manager);
		menu = (ImageView) mMainView.findViewById(R.id.menu_image);
		menu.setOnClickListener(new FriendsMenuClickListener(this));
		redImage = (ImageView) mMainView.findViewById(R.id.redhot_image);
		// The red dot starts from the global unread chat count: any count above zero shows it, and
		// zero or less hides it.
		if (APP_CONST.CHAT_MSG_NUM > 0) {
			updateMenuRedstatus(true);
		} else {
			updateMenuRedstatus(false);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZennoroPushReceiver");
		// Registered on the host activity, matching the unregister call in onDestroy;
		// refreshInviteView sends on this same action, so this receiver also gets its "none"
		// broadcast.
		getActivity().registerReceiver(myReceiver, filter);
		add_btn = (ImageView) mMainView.findViewById(R.id.button_to_add);
		add_btn.setOnClickListener(new AddFriendsClickListener(this));
		// Must be assigned here, before onResume runs refreshInviteView, which dereferences the
		// list.
		inviteList = ZennoroPushReceiver.getInviteList();
		ll_addfriends = (LinearLayout) mMainView
				.findViewById(R.id.ll_addfriend);
		addheader_img = (ImageView) mMainView.findViewById(R.id.img_addheader);
		addnick_tx = (TextView) mMainView.findViewById(R.id.addname_tx);
		addYes_btn = (Button) mMainView.findViewById(R.id.addY_btn);
		addNo_btn = (Button) mMainView.findViewById(R.id.addN_btn);
		addYes_btn.setOnClickListener(new AcceptInviteClickListener(this));
		addNo_btn.setOnClickListener(new RefuseInviteClickListener(this));

		mRadioGroup = (RadioGroup) mMainView.findViewById(R.id.tab_radio);
		// The initial check happens before the listener is set, so it does not call tabSelected
		// while tabHost and the list views are still unset.
		mRadioGroup.check(R.id.radio_rank);
		mRadioGroup.setOnCheckedChangeListener(new FriendsTabCheckListener(this));

		ll_friends = (LinearLayout) mMainView
				.findViewById(R.id.content_friend);
		ll_rank = (LinearLayout) mMainView.findViewById(R.id.content_rank);
		friendlistView = new FriendsListView(getActivity());
		ll_friends.addView(friendlistView);
		ranklistView = new RankingView(getActivity());
		ll_rank.addView(ranklistView);
		tabHost = (TabHost) mMainView.findViewById(R.id.friendsTab);
		// setup() must run before addTab on a TabHost found by id; rank is added first (index 0)
		// and friends second (index 1), the indices tabSelected uses.
		tabHost.setup();
		// 添加方式1 setIndicator("")
		tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("")
				.setContent(R.id.content_rank));
		tabHost.addTab(tabHost.newTabSpec("friends").setIndicator("")
				.setContent(R.id.content_friend));

		return mMainView;
		
	}

	@Override
	public void onDestroy() {
		this.getActivity().unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		NeuService.onPageEnd(getActivity(),NEUSERVICE_CLASS_NAME);
		
		super.onPause();
	}

	@Override
	public void onResume() {
		// The invite bar is rebuilt on every resume from the current contents of inviteList.
		refreshInviteView();
		NeuService.onPageStart(getActivity(),NEUSERVICE_CLASS_NAME);
		
		super.onResume();

	}

	protected void refreshInviteView() {
		// Example: with three invites, size is 3, FRIENDS_INVITE_NUM becomes 3 and the element at
		// index 2 is displayed.
		int size = this.inviteList.size();
		APP_CONST.FRIENDS_INVITE_NUM = size;
		if (size > 0) {
			curInvite = this.inviteList.get(size - 1);
			// Falls back to the account when the nickname is null or empty.
			if (curInvite.getNickName() != null
					&& !curInvite.getNickName().isEmpty()) {
				addnick_tx.setText(curInvite.getNickName());
			} else {
				addnick_tx.setText(curInvite.getAccount());
			}
			String url = curInvite.getAvatarUrl();
			// A null or empty URL starts no avatar load, so the header image keeps whatever it
			// showed before.
			if (url != null && !url.isEmpty()) {

				AvatarLoadTask imageTask = new AvatarLoadTask(
						curInvite.getId(), new HeaderImageCallback(this));

				imageTask.execute(url);
			}

			ll_addfriends.setVisibility(View.VISIBLE);
		} else {
			ll_addfriends.setVisibility(View.GONE);
			// With no invites left, a FRIEND_INVITE_NONE command is broadcast on the same action
			// this fragment listens to.
			Intent none_intent = new Intent("ZennoroPushReceiver");
			none_intent.putExtra("Content",
					CloudPushCmdEnum.FRIEND_INVITE_NONE);
			parentContext.sendBroadcast(none_intent);
		}

	}

	protected void tabSelected(int checkedId) {

		// Each selection switches the tab and refreshes its view; any other checked id changes
		// nothing.
		switch (checkedId) {
		case R.id.radio_rank:

			tabHost.setCurrentTab(0);
			ranklistView.onRefresh();
			break;
		case R.id.radio_list:
			tabHost.setCurrentTab(1);
			friendlistView.onRefresh();
			break;

		}
	}

	// 加好友菜单栏红点UI变化
	public void updateMenuRedstatus(boolean isShowRed) {
		// redImage is found in onCreateView, so this must not be called before that.
		if (isShowRed) {
			redImage.setVisibility(View.VISIBLE);
		} else {
			redImage.setVisibility(View.GONE);
		}
	}
}
