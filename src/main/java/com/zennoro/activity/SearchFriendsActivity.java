/*
 * Provides the friend-search screen: a keyword is sent to the server's friend search endpoint, and
 * the returned list is shown through SearchFriendsAdapter with known friends flagged. The user's
 * current friends arrive as the "friendlist" intent extra and are matched by id against each
 * result in markFriends. searchFriends gives this activity to separate success and error callback
 * objects. showResults and showSearchError show a result list or a failure.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.List;

public class SearchFriendsActivity extends Activity{
	private static String TAG = "SearchFriendsActivity";
	private ListView resultList;
	private ImageView backImage;
	EditText searchContent;
	ImageButton clearButton;
	List<SearchFriendsResult> searchResults;
	private SearchFriendsAdapter adapter;
	private List<FriendInfo> friendList;
	LoadingDialog loadingDialog;
	
	private void initViews() {
		// The extra may be absent, which leaves friendList null; markFriends then treats the user
		// as having no friends.
		friendList = (List<FriendInfo>) getIntent().getSerializableExtra("friendlist");
		backImage = (ImageView) findViewById(R.id.back_image);
		searchContent = (EditText) findViewById(R.id.search_content_et);
		clearButton = (ImageButton) findViewById(R.id.search_clear_bt);
		resultList = (ListView) findViewById(R.id.searchresult_list);
		loadingDialog = new LoadingDialog(this);
		
		 searchContent.setFocusable(true);
	     searchContent.setOnFocusChangeListener(new SearchFocusChangeListener(this));
	     searchContent.addTextChangedListener(new SearchTextWatcher(this));
	     searchContent.setOnKeyListener(new SearchKeyListener3(this));
	     clearButton.setOnClickListener(new ClearSearchClickListener2(this));
	     backImage.setOnClickListener(new SearchExitClickListener(this));
	     resultList.setOnItemClickListener(new FriendItemClickListener2(this));
	}
	
	/**
	 * Flags two kinds of result: each one whose id equals the logged-in user's id, and each one
	 * whose id equals some friend's id. For example, with login id 7 and friends 3 and 9, results
	 * 3, 7 and 9 are flagged and 5 is not. Flags are only ever set to true here, never cleared.
	 */
	private void markFriends() {
		if (searchResults == null || searchResults.size() == 0) {
			return;
		}
		int searchLength = searchResults.size();
		int friendLength = 0;
		if (friendList != null) {
			friendLength = friendList.size();
		}
		Integer loginID = Integer.valueOf(SessionManager.getInstance().getUserId());
		for (int i = 0; i < searchLength; i++) {
			if (!searchResults.get(i).getId().equals(loginID)) {
				for (int j = 0; j < friendLength; j++) {
					if (searchResults.get(i).getId().equals(friendList.get(j).getId())) {
						searchResults.get(i).setFriend(true);
						break;
					}
				}
			} else {
				searchResults.get(i).setFriend(true);
			}
		}
	}
	
	protected void searchFriends(String keywords) {
		loadingDialog.show();
		ApiRequest request = new ApiRequest(this, "/demoappserver/friend/search");
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("keyword", keywords);
		// Only the first page of at most 100 matches is requested, and the loading dialog is shown
		// before the request goes out.
		request.addParam("pageNo", "1");
		request.addParam("pageSize", String.valueOf(100));
		AsyncRequester<SearchFriendsResult> requester = new AsyncRequester<SearchFriendsResult>();
		SearchFriendsCallback searchFriendsCallback = new SearchFriendsCallback(this);
		SearchFriendsErrorCallback searchFriendsErrorCallback = new SearchFriendsErrorCallback(this);
		requester.fetchListWithError(request, SearchFriendsResult.class, searchFriendsCallback, searchFriendsErrorCallback);
	}
	
	/**
	 * Only status "200" together with code "104" shows the signed-in-on-another-phone message. Any
	 * other pair, including nulls or status "200" with code "105", falls through to
	 * APP_CONST.NETWORK_FAILURE.
	 */
	protected void showSearchError(String status, String code) {
		if (status != null && status.equals("200") && code != null) {
			if(code.equals("104")){
				new MessageDialog(this,"该用户已经在其它手机登录", false).show();
				return ;
			}
		}
		new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
	}
	
	protected void showResults(List<SearchFriendsResult> results) {
		// A response can arrive after the activity has begun finishing, and showing a dialog on a
		// finishing window can fail, so the update is dropped.
		if (this.isFinishing()) {
			return;
		}
		if (results == null || results.size() == 0) {
			new MessageDialog(this, "无检索结果,请更换关键字试试", false).show();
		}
		// After the first result, the same list object that was given to the adapter is emptied
		// and refilled, and notifyDataSetChanged then redraws it. This keeps the adapter and the
		// field on one list. An empty result still clears the old rows here.
		if (searchResults != null) {
			int length = searchResults.size(); 
			if (length > 0) {
				for (int i = length-1; i>=0; i--) {
					searchResults.remove(i);
				}
				searchResults.clear();
			}
			if (results != null) {
				searchResults.addAll(results);
			}
			markFriends();
			adapter.notifyDataSetChanged();
		} else {
			searchResults = results;
			markFriends();
			
			adapter = new SearchFriendsAdapter(this, searchResults, resultList);
			resultList.setAdapter(adapter);
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application's activity stack before the layout is set. initViews
		// needs setContentView to run first because it looks up views from that layout.
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_searchfriends);
		initViews();
	}
	
	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

}
