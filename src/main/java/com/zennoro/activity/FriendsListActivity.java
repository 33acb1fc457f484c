/*
 * Shows either the current user's friend list or another user's, chosen by comparing the "userid"
 * intent extra with the session user id. initView sets the title and a SwipeFriendAdapter over the
 * friends list, then loadFriends sends the list request with FriendsListCallback and
 * FriendsListErrorCallback bound to this activity. showFriends refills that list in place and
 * showError reports a failure, and both switch between the list layout and the empty-list layout.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户好友列表页面
 */
public class FriendsListActivity extends Activity {
	private ImageView menuButton; // 上标题栏增加好友按钮

	private SwipeListView friendListView; // 好友列表
	private SwipeFriendAdapter adapter;
	RelativeLayout friendListLayout;
	LinearLayout noFriendLayout;
	List<FriendInfo> friends;
	LoadingDialog loadingDialog; // 加载页面
	private TextView titleView; // 标题栏

	/**
	 * Set by loadFriends before each request: true when no id is sent, false when another user's
	 * id is sent.
	 */
	boolean isOwnList = true;// 是否为自己的好友列表
	private String userId;// 被搜索用户id
	private String nickName;// 被搜索用户昵称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		userId = intent.getStringExtra("userid");
		nickName = intent.getStringExtra("nickname");

		initView(this);

	}

	/**
	 * 页面初始化
	 * 
	 * @param context
	 */
	private void initView(Context context) {

		setContentView(R.layout.friend_list_activity);
		loadingDialog = new LoadingDialog(FriendsListActivity.this,
				R.style.MyProgressDialog);

		loadingDialog.show();// 锁屏加载动画
		titleView = (TextView) findViewById(R.id.title_tx);
		friendListLayout = (RelativeLayout) findViewById(R.id.rl_friendlist);
		noFriendLayout = (LinearLayout) findViewById(R.id.ll_nofriendlist);
		menuButton = (ImageView) findViewById(R.id.menu_image);
		menuButton.setOnClickListener(new AddFriendsButtonListener(this));

		friends = new ArrayList<FriendInfo>();
		friendListView = (SwipeListView) findViewById(R.id.swipelist);

		// The "userid" extra must be present, since a null userId throws here. The own list gets a
		// swipeable menu, while another user's list is click-only.
		if (userId.equals(SessionManager.getInstance().getUserId())) {
			titleView.setText("我的好友");
			adapter = new SwipeFriendAdapter(this, friends,
					friendListView , true);//传入当前列表是否是自己列表的标志位
			friendListView.setAdapter(adapter);
			friendListView
					.setSwipeListViewListener(new FriendsListItemClickListener(
							this));
			
			//获取手机分辨率
			int screenWidth;
			// Example: a 1080-pixel-wide screen gives a left offset of 1080 × 19 / 24 = 855
			// pixels.
			DisplayMetrics dm =  this.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			friendListView.setSwipeMode(3);
			friendListView.setSwipeActionLeft(0);
			
			//设置左滑打开时的两个按钮的宽度和(注意：.SWIPE_ACTION_REVEAL的模式类型下有效)
			friendListView.setOffsetLeft(screenWidth * 19.0F / 24.0F);
			friendListView.setAnimationTime(0);//设置为0就是不需要滑动动画了
			friendListView.setSwipeOpenOnLongPress(false);//禁止长按激活滑动菜单
			
			// An empty id means the session user's own list, as loadFriends checks.
			loadFriends("");

		} else {

			// Nicknames longer than eight characters are cut to their first six plus "...": a
			// ten-character nickname shows six characters, while one of seven or eight is shown
			// whole. nickName must be non-null on this path.
			if (nickName.length() > 8) {
				titleView.setText(nickName.substring(0, 6) + "...的好友");
			} else {
				titleView.setText(nickName + "的好友");
			}

			adapter = new SwipeFriendAdapter(this, friends,
					friendListView , false);//传入当前列表是否是自己列表的标志位
			friendListView.setAdapter(adapter);
			friendListView
					.setSwipeListViewListener(new FriendsListItemClickListener(
							this));
			friendListView.setSwipeMode(0);//禁止只能点击，不能滑
			loadFriends(userId);
		}

	}

	/**
	 * 获取好友列表
	 */
	public void loadFriends(String id) {
		ApiRequest request = new ApiRequest(this,
				"/sensteerappserver/friend/list");
		request.addParam("token", SessionManager.getInstance().getToken());
		// id must not be null; the empty string marks the own list and adds no id parameter.
		if (!id.equals("")) {
			request.addParam("id", id);
			isOwnList = false;
		} else {
			isOwnList = true;
		}

		new AsyncRequester<FriendInfo>().fetchListWithError(request,
				FriendInfo.class, new FriendsListCallback(this),
				new FriendsListErrorCallback(this));
	}

	protected void showError(String errorCode, String msg) {
		if (this == null || this.isFinishing()) {
			return;
		}
		// Only an errorCode of "200" together with msg "104" selects the other-phone login
		// message; any other pair, including nulls, shows NETWORK_FAILURE.
		if (errorCode != null && errorCode.equals("200") && msg != null) {
			if (msg.equals("104")) {
				MessageDialog md = new MessageDialog(FriendsListActivity.this,
						"该用户已经在其它手机登录", false);
				md.show();
			} else {
				MessageDialog md = new MessageDialog(FriendsListActivity.this,
						APP_CONST.NETWORK_FAILURE, false);
				md.show();
			}

		} else {
			MessageDialog md = new MessageDialog(FriendsListActivity.this,
					APP_CONST.NETWORK_FAILURE, false);
			md.show();
		}

		// The empty layout replaces the list only when nothing has been loaded; a list already on
		// screen stays visible after an error.
		if (friends == null || friends.size() == 0) {
			friendListLayout.setVisibility(View.GONE);
			noFriendLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void showFriends(List<FriendInfo> results, boolean isOwnList) {
		// The list is emptied in place, keeping the object that was passed to the adapter in
		// initView.
		if (friends != null && friends.size() > 0) {
			for (int i = friends.size() - 1; i >= 0; i--) {
				friends.remove(i);
			}
			friends.clear();
		} else if (friends == null) {
			friends = new ArrayList<FriendInfo>();
			adapter = new SwipeFriendAdapter(FriendsListActivity.this, friends,
					friendListView , isOwnList);//传入当前列表是否是自己列表的标志位
		}

		// results must be non-null, since addAll on null throws.
		friends.addAll(results);
		// notifyDataSetChanged runs only in the non-empty branch; an empty result just switches to
		// the empty layout.
		if (friends == null || friends.size() == 0) {
			friendListLayout.setVisibility(View.GONE);
			noFriendLayout.setVisibility(View.VISIBLE);
		} else {
			friendListLayout.setVisibility(View.VISIBLE);
			noFriendLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}

	}
	@Override
	protected void onPause() {
		// Paired with NeuService.onResume in onResume.
		NeuService.onPause(FriendsListActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(FriendsListActivity.this);
		super.onResume();
	}
	

}
