/*
 * A LinearLayout that shows the user's friends in a swipeable list with an A–Z and # index bar, or
 * an empty-state layout when there are none. It requests the list from the server when built and
 * on every pull-to-refresh. FriendsListLoadCallback and FriendsListLoadErrorCallback then call
 * back into onFriendsLoaded, onLoadError and finishRefresh. The friends list object is shared with
 * the adapter and refilled in place, so notifyDataSetChanged in updateEmptyView redraws it. Row
 * taps go to FriendsSwipeItemListener, which reads the same list.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.StringUtils;
import com.zennoro.widget.HeaderSwipeListView;
import com.zennoro.widget.IndexSideBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FriendsListView extends LinearLayout implements
		com.zennoro.widget.RefreshLoadListener {
	// 原始所有好友数组
	List<FriendInfo> friends;
	// 好友列表控件
	private HeaderSwipeListView swipeListView;
	// 索引条
	private IndexSideBar indexSideBar;
	/**
	 * Position i in this list becomes key i in indexMap, so "A" maps to 0 and "#" to 26.
	 */
	private List<String> indexLetters = new ArrayList<String>(
			Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
					"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
					"W", "X", "Y", "Z", "#"));
	// 适配器
	private FriendIndexAdapter adapter;

	private RelativeLayout listLayout;
	private LinearLayout emptyLayout;

	// 索引表映射
	private HashMap<Integer, Object> indexMap;
	/**
	 * This dialog is created only by onRefresh while the list is empty; both load callbacks
	 * dismiss it if present.
	 */
	LoadingDialog loadingDialog;
	// 是否正在刷新
	boolean refreshing = false;

	/**
	 * The load paths cast this to MainFrameActivity without a check, so the view must be hosted by
	 * that activity.
	 */
	Context context;

	public FriendsListView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// 加载xml文件设置视图
		LayoutInflater.from(context).inflate(R.layout.view_friendslist, this,
				true);
		listLayout = (RelativeLayout) findViewById(R.id.rl_friendlist);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_nofriendlist);

		// 设置索引条
		indexSideBar = (IndexSideBar) findViewById(R.id.index_listView);
		indexMap = new HashMap<Integer, Object>();
		for (int i = 0, c = indexLetters.size(); i < c; i++) {
			indexMap.put(i, indexLetters.get(i));
		}
		indexSideBar.setIndex(indexMap);

		friends = new ArrayList<FriendInfo>();
		swipeListView = (HeaderSwipeListView) findViewById(R.id.swipelist);
		adapter = new FriendIndexAdapter(context, friends, indexMap,
				swipeListView);
		swipeListView.setAdapter(adapter);
		swipeListView.setCacheColorHint(Color.TRANSPARENT);
		swipeListView.setHListViewListener(this);
		swipeListView.setSwipeListViewListener(new FriendsSwipeItemListener(this));

		// 设置左侧滑动
		int width = getResources().getDisplayMetrics().widthPixels;
		swipeListView.setSwipeMode(3);
		swipeListView.setSwipeActionLeft(0);
		// The left offset is 18/25 of the screen width; on a 1080-pixel-wide screen that is 777.6
		// pixels.
		swipeListView.setOffsetLeft(width * 18f / 25f);
		swipeListView.setAnimationTime(0L);
		swipeListView.setSwipeOpenOnLongPress(false);

		// 索引条与前面组件关联
		indexSideBar.setListView(swipeListView);

		loadFriends();
	}

	/**
	 * Returns true only when both lists are non-empty, the same length and equal at every index by
	 * FriendInfo.equal. A null or empty list on either side always counts as different, so an
	 * empty result always goes through the refill path.
	 */
	private boolean sameFriends(List<FriendInfo> friends1,
			List<FriendInfo> friends2) {
		if (friends1 == null || friends2 == null || friends1.size() == 0
				|| friends2.size() == 0) {
			return false;
		}
		int c1 = friends1.size();
		int c2 = friends2.size();
		if (c1 != c2) {
			return false;
		}
		for (int i = 0; i < c1; i++) {
			if (!friends1.get(i).equal(friends2.get(i))) {
				return false;
			}
		}
		return true;
	}
	
	// 检查相邻好友的索引，结果目前未使用
	private void validateIndexes() {
		if (friends == null || friends.size() == 0) {
            return;
        }
		int c = friends.size();
		for (int i = 0; i < c; i++) {
			if (i == 0) {
				if (!StringUtils.isEmpty(friends.get(i).getIndex())) {
				}
			} else {
				String ind1 = friends.get(i - 1).getIndex();
				String ind2 = friends.get(i).getIndex();
				if (!ind1.equals(ind2)
						&& (StringUtils.isEmpty(ind1) || StringUtils.isEmpty(ind2))
						&& !StringUtils.isEmpty(ind2)) {
				}
			}
		}
	}

	/**
	 * A loading dialog appears only on a pull that starts while refreshing is unset and nothing is
	 * listed. Every call issues a new request, even if one is still in flight.
	 */
	@Override
	public void onRefresh() {
		if (!refreshing) {
			refreshing = true;
			if (friends == null || friends.size() == 0) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.show();
			}
		}
		loadFriends();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * The request carries the session token; the reply arrives on FriendsListLoadCallback, and a
	 * failure arrives on FriendsListLoadErrorCallback.
	 */
	public void loadFriends() {
		String token = SessionManager.getInstance().getToken();
		ApiRequest request = new ApiRequest(context, "/sensteerappserver/friend/list");
		request.addParam("token", token);
		new AsyncRequester<FriendInfo>().fetchListWithError(request, FriendInfo.class,
				new FriendsListLoadCallback(this), new FriendsListLoadErrorCallback(this));
	}

    /**
     * Code "200" with content "104" shows the message that the account is signed in on another
     * phone. Any other code or content shows the network-failure message. A list already on screen
     * stays visible; only an empty one is replaced by the empty layout.
     */
    protected void onLoadError(String code, String content) {
        if (context == null || ((MainFrameActivity) context).isFinishing()) {
            return;
        }

        if (code.equals("200") && content != null) {
            if (content.equals("104")) {
                MessageDialog dlg = new MessageDialog(context, "该用户已经在其它手机登录", false);
                dlg.show();
            } else {
                MessageDialog dlg = new MessageDialog(context,
                        APP_CONST.NETWORK_FAILURE, false);
                dlg.show();
            }
        } else {
            MessageDialog dlg = new MessageDialog(context,
                    APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }

        if (friends == null || friends.size() == 0) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Refills friends in place so the adapter, which holds the same list object, sees the change.
	 * For example, with friends [A,B] and result [A,C], sameFriends fails at index 1, the list is
	 * cleared, A and C are added, and updateEmptyView notifies the adapter. An identical result
	 * changes nothing, while a null result empties the list and shows the empty layout.
	 */
	protected void onFriendsLoaded(List<FriendInfo> result) {
		if (!sameFriends(result, friends)) {
			if (friends != null && friends.size() > 0) {
				for (int i = friends.size() - 1; i >= 0; i--) {
					friends.remove(i);
				}
				friends.clear();
			} else if (friends == null) {
				friends = new ArrayList<FriendInfo>();
				adapter = new FriendIndexAdapter(context, friends, swipeListView);
			}
			if (result != null) {
				friends.addAll(result);
			}
			validateIndexes();
			updateEmptyView();
		}
	}
	
	protected boolean isContextFinishing() {
		return context == null || ((MainFrameActivity) context).isFinishing();
	}
	
	/**
	 * Stops the refresh indicator and records the current time in the default locale, formatted as
	 * year-month-day hour:minute.
	 */
	protected void finishRefresh() {
		swipeListView.stopRefresh();
		SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String date = df.format(new Date());
		swipeListView.setRefreshTime(date);
	}

	/**
	 * PushCmdReceiver also calls this for a FRIEND_NONE push.
	 */
	public void updateEmptyView() {
		if (friends != null && friends.size() != 0) {
			listLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public List<FriendInfo> getFriendsList() {
		return friends;
	}

	/**
	 * This replaces only this view's reference; nothing here points the adapter at the new list or
	 * refreshes the layouts.
	 */
	public void setFriendsList(List<FriendInfo> v) {
		this.friends = v;
	}

}
