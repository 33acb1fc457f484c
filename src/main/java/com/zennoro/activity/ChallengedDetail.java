/*
 * Shows the result of one challenge: it reads the challengeId extra, requests the record-detail
 * endpoint and lets bindDetail fill in the name, a title built from type and distance, and the
 * date range. bindDetail splits the members into finished (status 2 or 3) and unfinished (status 0
 * or 1) lists, each shown through its own ChallengeMemberAdapter. The current user's own entry
 * picks the badge image, rank text and share-button visibility. A loading dialog is shown in
 * onCreate before the request starts, and load errors are reported through showLoadError.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Challenge;
import com.zennoro.bean.ChallengeDetail;
import com.zennoro.bean.ChallengeMember;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.ChallengeMemberAdapter;
import com.zennoro.widget.LinearLayoutListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengedDetail extends Activity {

	private ImageView backgroundImage;
	
	private ImageView shareButton;
	private TextView nameText;
	private TextView rankingText;
	private TextView contentText;
	private TextView startTimeText;
	LoadingDialog loadingDialog;
	LinearLayoutListView finishedMembersList;
	private LinearLayoutListView unfinishedMembersList;
	LinearLayout allLayout;
	private LinearLayout notDoneLayout;
	ScrollView scrollView;
	private ImageView picImage;

	/**
	 * members is replaced by the response list, while bindDetail only appends to the finished and
	 * unfinished lists.
	 */
	private List<ChallengeMember> members = new ArrayList<ChallengeMember>();
	private List<ChallengeMember> finishedMembers = new ArrayList<ChallengeMember>();
	private List<ChallengeMember> unfinishedMembers = new ArrayList<ChallengeMember>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.challenged_detail);

		nameText = (TextView) findViewById(R.id.cd_name);
		backgroundImage = (ImageView) findViewById(R.id.bk_image_challenge);
		shareButton = (ImageView) findViewById(R.id.iv_to_share);
		rankingText = (TextView) findViewById(R.id.cd_ranking);
		contentText = (TextView) findViewById(R.id.cd_content);
		startTimeText = (TextView) findViewById(R.id.cd_time_start);
		allLayout = (LinearLayout) findViewById(R.id.cd_all);
		scrollView = (ScrollView) findViewById(R.id.cd_scroll);
		picImage = (ImageView) findViewById(R.id.cd_pic);
		

		backgroundImage.setOnClickListener(new BackgroundClickListener(this));

		Intent intent = getIntent();
	
		String challengeId = intent.getStringExtra("challengeId");
		finishedMembersList = (LinearLayoutListView) findViewById(R.id.cd_lv_member1);
		unfinishedMembersList = (LinearLayoutListView) findViewById(R.id.cd_lv_member2);
		notDoneLayout = (LinearLayout) findViewById(R.id.not_done);
		
		// Shown before loadDetail so it is already visible when the request goes out.
		loadingDialog = new LoadingDialog(ChallengedDetail.this, R.style.MyProgressDialog);
		loadingDialog.show();
		loadDetail(challengeId);
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * A null detail changes nothing. A missing challenge skips the header but still processes
	 * members, and an empty member list returns before any adapter is set, so the not-done section
	 * stays visible.
	 */
	void bindDetail(ChallengeDetail detail) {
		if (detail == null) {
			return;
		}
		if (detail.getChallenge() != null) {
			Challenge c = detail.getChallenge();
			nameText.setText(c.getName());
			contentText.setText(formatChallengeTitle(c.getType(), c.getDistance()));
			startTimeText.setText(formatDateRange(c.getStarttime(), c.getEndtime()));
		}

		if (detail.getMembers() == null || detail.getMembers().size() <= 0) {
			return;
		}
		
		members = detail.getMembers();
		
		for (int i=0; i<members.size(); i++){
			// The session user id is parsed as an Integer, so it must be a numeric string.
			if(members.get(i) != null && members.get(i).getId() ==Integer.valueOf(SessionManager.getInstance().getUserId()).intValue()){		
				// Status 3 shows the champion badge with a fixed first-place text, status 2 shows
				// the member's own rank, status 1 hides sharing; status 0 leaves the header
				// unchanged.
				if(members.get(i).getStatus() == 3){
					picImage.setImageResource(R.drawable.achieve_champion);
					rankingText.setText("第1名");
					shareButton.setVisibility(View.VISIBLE);
					
				}else if(members.get(i).getStatus() == 2){
					picImage.setImageResource(R.drawable.achieve_finish);
					rankingText.setText("第" + members.get(i).getRank() + "名");
					shareButton.setVisibility(View.VISIBLE);
				}
				else if(members.get(i).getStatus() == 1){
					picImage.setImageResource(R.drawable.cd_thanksall);
					shareButton.setVisibility(View.INVISIBLE);
				}
			}
			// Null members and statuses other than 0 to 3 end up in neither list.
			if(members.get(i) != null && (members.get(i).getStatus() == 2 || members.get(i).getStatus() == 3)){			
				finishedMembers.add(members.get(i));
			}else if(members.get(i) != null && (members.get(i).getStatus() == 1 || members.get(i).getStatus() == 0)){
				unfinishedMembers.add(members.get(i));
			}
		}

		ChallengeMemberAdapter challengeMemberAdapter1 = new ChallengeMemberAdapter(ChallengedDetail.this, finishedMembers, true);
		finishedMembersList.setAdapter(challengeMemberAdapter1);

		ChallengeMemberAdapter challengeMemberAdapter2 = new ChallengeMemberAdapter(ChallengedDetail.this, unfinishedMembers, false);
		unfinishedMembersList.setAdapter(challengeMemberAdapter2);
		
		// The not-done section is hidden when every listed member has finished.
		if(unfinishedMembers.size() == 0){
			notDoneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Types 0 to 3 map to fixed labels, and any other type adds no label. Example: distance 12.4
	 * and type 1 give "12Km" plus the type-1 label plus the challenge suffix.
	 */
	private String formatChallengeTitle(int type, double distance) {
		
		String ds = formatDistance(distance);

		String ts = "";
		switch (type) {
		case 0:
			ts = "综合";
			break;
		case 1:
			ts = "平顺";
			break;
		case 2:
			ts = "预判";
			break;
		case 3:
			ts = "安全";
			break;
		default:
			break;
		}
		
		return ds + ts + "挑战";
	}
	/**
	 * 格式化显示里程
	 */
	private String formatDistance(double distance) {
		String ds = null;
		// Distances above 1 are rounded to whole numbers and those between 0 and 1 keep one
		// decimal, so 0.5 gives "0.5Km", exactly 1 gives "1.0Km", and anything at or below 0 gives
		// "0Km".
		if(distance > 1){
			ds = new DecimalFormat("#0").format(distance);
		}else if(distance <= 0){
			ds = "0";
		}else{
			ds = new DecimalFormat("#0.0").format(distance);
		}
		
		ds += "Km";
		return ds;
	}
	
	/**
	 * Keeps the first 10 characters of each value and turns its first two dashes into dots, so
	 * year-month-day followed by a time becomes year.month.day. A null or shorter-than-10 input
	 * yields an empty string, and equal days collapse to a single date.
	 */
	private String formatDateRange(String startString, String endString) {
		String ata1 = "";
		
		if (startString == null) {
			return ata1;
		}
		
		try{
			ata1 = startString.substring(0, 10);
			ata1 = ata1.replaceFirst("-",".");
			ata1 = ata1.replaceFirst("-", ".");
		}catch(StringIndexOutOfBoundsException e){
			Log.i("ChallengingDetail", "IndexOutOfBounds");
			return "";
		}

		String ata2 ;
		if (endString == null) {
			return "";
		}
		try{
			ata2 = endString.substring(0, 10);
			ata2 = ata2.replaceFirst("-",".");
			ata2 = ata2.replaceFirst("-", ".");
		}catch(StringIndexOutOfBoundsException e){
			Log.i("ChallengingDetail", "IndexOutOfBounds");
			return "";
		}
		
		String dateRange = ata1.equals(ata2) ? ata1 : ata1
				+ " - " + ata2;
		return dateRange;
	}

	private void loadDetail(String challengeId) {
		SessionManager sm = SessionManager.getInstance();
		
		ApiRequest request = new ApiRequest(null, "/sensteerappserver/challenge/record_detail");
		request.addParam("token", sm.getToken());
		request.addParam("id",challengeId);
				
		new AsyncRequester<ChallengeDetail>().fetchObjectWithError(request, ChallengeDetail.class, 
				new DetailSuccessCallback(this), new DetailErrorCallback(this));
	}
	/**
	 * Skipped once the activity is finishing. With API error "200", field "400" gets the
	 * detail-load-failed message and "104" the logged-in-elsewhere message; field "500", any other
	 * field or any other error gets the network-failure message.
	 */
	protected void showLoadError(String apiError, String field){
		if(this == null || isFinishing()){
			return;
		}
		if(apiError!=null && apiError.equals("200") && field != null){
			if(field.equals("500")){
				new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
			}else if(field.equals("400")){
				new MessageDialog(this, "获取挑战详情失败", false).show();
			}else if(field.equals("104")){
				new MessageDialog(this, "该用户已经在其它手机登录", false).show();
			}else{
				new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
			}
		}else{
			new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
		}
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
