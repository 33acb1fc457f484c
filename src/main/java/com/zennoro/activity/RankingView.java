/*
 * Ranking screen built on a pull-to-refresh list. Construction inflates the layout, wires
 * RankingAdapter and RankingItemClickListener to the shared rankings list, shows a loading dialog
 * and fires the first request. Each request goes through getRankingList. Its RankingLoadCallback
 * or RankingErrorCallback dismisses the dialog, calls showRankings or handleError, and then calls
 * finishRefresh. Both refresh and load-more repeat the same full request.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Ranking;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.HeaderLoadMoreListView;
import com.zennoro.widget.RefreshLoadListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RankingView extends LinearLayout implements RefreshLoadListener {
    
	private HeaderLoadMoreListView listView;
	/**
	 * Package-visible so RankingItemClickListener can read the tapped entry. The adapter holds
	 * this same instance.
	 */
	List<Ranking> rankings;
	private RankingAdapter adapter;
	LoadingDialog progressDialog;
	private Context context;
	
	public RankingView(Context context) {

		super(context);
		
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		
		//加载view_ranklist视图
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_ranklist, this,true);
		
		rankings = new ArrayList<Ranking>();
		
		//绑定layout里面的listview控件
		listView =(HeaderLoadMoreListView)findViewById(R.id.list_content_rank);
		listView.setCacheColorHint(0);
		// Only pull-to-refresh is enabled. onLoadMore would still repeat the full request if it
		// were called.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		//设置adapter并绑定到listview上
		adapter = new RankingAdapter(context, rankings);
		listView.setAdapter(adapter);
		
		//设置listview点击事件，当点击了某一行，就跳转到个人首页
		listView.setOnItemClickListener(new RankingItemClickListener(this, context));
		
		//进度条
		progressDialog = new LoadingDialog(context,R.style.MyProgressDialog);
		progressDialog.show();
		
		getRankingList();
	}
	
	private void getRankingList() {

		ApiRequest request = new ApiRequest(context, "/sensteerappserver/friend/ranking");
		request.addParam("token", SessionManager.getInstance().getToken());
		new AsyncRequester<Ranking>().fetchListWithError(request, Ranking.class, new RankingLoadCallback(this), new RankingErrorCallback(this));
	}
	
	final void finishRefresh(){
		
		listView.stopRefresh();
		listView.stopLoadMore();
		// Marks the list header with the current time to the minute, formatted in the default
		// locale.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
		listView.setRefreshTime(time);
	}
	
	//listview发生刷新时，重载listview，需要重新进行网络请求
	@Override
	public void onRefresh() {
		
		getRankingList();
	}
	
	//viewlist到达底部时，刷新数据需要重新进行网络请求
	@Override
	public void onLoadMore() {
		
		getRankingList();
	}

	protected void handleError(String statusCode, String returnCode) {
		
		// The context is cast to MainFrameActivity, and no dialog is shown once that activity is
		// finishing. statusCode must be non-null because it is compared with equals.
		if(context != null && !((MainFrameActivity)context).isFinishing()){
			
			// Only status "200" with return code "104" gets the logged-in-on-another-phone
			// message; every other combination gets the network failure text.
			if(statusCode.equals("200") && returnCode != null){
				
				if(returnCode != null && returnCode.equals("104")){
					new MessageDialog(context,"该用户已经在其它手机登录",false).show();
				}
				else{
					new MessageDialog(context,APP_CONST.NETWORK_FAILURE,false).show();
				}
			}
			else{
				new MessageDialog(context,APP_CONST.NETWORK_FAILURE,false).show();
			}
			
		}
	}
	
	protected void showRankings(List<Ranking> result){
		
		if(context != null && !((MainFrameActivity)context).isFinishing()){
			
			if(result != null){
				
				// Contents are replaced in place rather than by swapping in a new list, because
				// the adapter and the click listener read this same instance.
				if(rankings != null && rankings.size() > 0){
					rankings.clear();
				}
				else if(rankings == null){
					rankings = new ArrayList<Ranking>();
					adapter = new RankingAdapter(context, rankings);
				}
				
				rankings.addAll(result);
				// Tells the list to rebind its rows from the updated contents.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
