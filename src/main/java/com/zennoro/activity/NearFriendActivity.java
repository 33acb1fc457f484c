/*
 * Lists recommended friends of one kind, chosen by the "friendtype" intent extra: 2 for the same
 * lane, 3 for the same start, 4 for the same end. onCreate binds the views and calls
 * loadFriendsByType, which sets the title and hint and requests the first page of 8 results from
 * the matching endpoint. showFriendList fills the list or shows the empty layout, and
 * handleErrorResponse turns failures into a dialog. Any other type, including the default 0, sets
 * no title and sends no request.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: NearFriendActivity
 * @Description:周边好友搜索
 */
public class NearFriendActivity extends Activity {

	private TextView titleTextView;//标题
	private TextView sentenceTextView;//没有搜索的时候的提示的文字,好友类型的不同,文字不同
	private ListView resultListView;//结果列表
	/**
	 * Backing list shared with the adapter. showFriendList appends to it in place, then notifies
	 * the adapter.
	 */
	private ArrayList<SearchFriendsResult> friends;//用于显示的数据
	private FriendsListAdapter resultAdapter;//列表的选配样式
	private LinearLayout noTripsLayout;//没有结果的时候显示
	private ImageView backgroundImageView;//返回
    LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_sprint12_near_friend);
		titleTextView = (TextView) findViewById(R.id.title_tx);
		sentenceTextView = (TextView) findViewById(R.id.tx_sentence); 
		resultListView = (ListView) findViewById(R.id.result_listview);
		backgroundImageView = (ImageView) findViewById(R.id.bk_image_challenge);
		backgroundImageView.setOnClickListener(new NearFriendBackClickListener(this));
		noTripsLayout = (LinearLayout) findViewById(R.id.ll_notrips);
		// A missing extra yields 0, which matches no branch, so the screen stays empty with no
		// request sent.
		int friendtype= this.getIntent().getIntExtra("friendtype", 0);
    	loadFriendsByType(friendtype);
	}
	/**
	 * 
	 * @Title: loadFriendsByType
	 * @param friendstype 好友类型（同线路、同起点、同终点）
	 * @return void 返回类型
	 */
    private void loadFriendsByType(int friendstype) {
		// 初始化好友列表
		friends = new ArrayList<SearchFriendsResult>();
		// 初始化好友列表展示Adapter
		resultAdapter = new FriendsListAdapter(this, friends, resultListView);
		resultListView.setAdapter(resultAdapter);
		if (2 == friendstype) {// 会同经过一条线路的好友
			// 设置标题
			titleTextView.setText("擦肩而过");
			// 好友列表展示请求
			String uri = "/sensteerappserver/friend_recommend/same_lane";
			requestFriendList(uri);
			sentenceTextView.setText(getText(R.string.tip_notripfriend2));
		} else if (3 == friendstype) {// 同起点好友
			// 设置标题
			titleTextView.setText("同起点");
			// 好友列表展示请求
			String uri = "/sensteerappserver/friend_recommend/same_start";
			requestFriendList(uri);
			sentenceTextView.setText(getText(R.string.tip_notripfriend3));
		} else if (4 == friendstype) {// 同终点好友
			// 设置标题
			titleTextView.setText("同终点");
			// 好友列表展示请求
			String uri = "/sensteerappserver/friend_recommend/same_end";
			requestFriendList(uri);
			// Types 3 and 4 share the same empty-result hint.
			sentenceTextView.setText(getText(R.string.tip_notripfriend3));
		}
	}

	private void requestFriendList(String uri) {
		// A new loading dialog is created for every request, replacing the earlier reference.
		progressDialog = new LoadingDialog(NearFriendActivity.this);
		progressDialog.show();
		
		ApiRequest apiRequest = new ApiRequest(NearFriendActivity.this, uri);
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("pageNo", "1");
		// Only the first page of 8 results is ever requested.
		apiRequest.addParam("pageSize", "8");
		AsyncRequester<SearchFriendsResult> listRequester = new AsyncRequester<SearchFriendsResult>();
		listRequester.fetchListWithError(apiRequest, SearchFriendsResult.class,
				new NearFriendSearchCallback(this), new NearFriendErrorCallback(this));
	}

	final void handleErrorResponse(String status, String msg) {
			// A null status or any status other than "200" gives NETWORK_FAILURE. With "200",
			// message "104" gives the logged-in-elsewhere text, and any other or null message
			// gives NETWORK_FAILURE.
			if (status != null && status.equals("200") && msg != null) {
				if (msg.equals("104")) {
					MessageDialog dialog = new MessageDialog(
							NearFriendActivity.this,
							"该用户已经在其它手机登录", false);
					dialog.show();
				} else{
					MessageDialog dialog = new MessageDialog(
							NearFriendActivity.this,
							APP_CONST.NETWORK_FAILURE, false);
					dialog.show();
				}
			} else {
				new MessageDialog(NearFriendActivity.this,
						APP_CONST.NETWORK_FAILURE, false).show();
			}
	}
	/**
	 * 
	 * @Description:请求搜索好友结果回调的列表展示
	 */
	void showFriendList(List<SearchFriendsResult> recommends) {
		// Results that arrive after the activity starts finishing are dropped, so no views are
		// touched.
		if (this.isFinishing()) {
			return;
		}
		if (recommends == null || recommends.size() == 0) {
			// 未能搜索到好友
			noTripsLayout.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.INVISIBLE);
		} else {
			// 搜索到了一些好友
			noTripsLayout.setVisibility(View.INVISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			// Appends rather than replaces, so a second result set would add to the friends
			// already listed.
			friends.addAll(recommends);
			resultAdapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void onPause() {
		// Reports the pause to NeuService before the superclass call; onResume does the same on
		// resume.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}
 
}
