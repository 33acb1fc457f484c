/*
 * Shows a user's achievements as a list of rows. It reads a user id, a nickname and a serialized
 * Achievement from the launching intent. The title and the share icon depend on whether that id is
 * the session user's. For each achievement category with a positive count, it builds a row that
 * pairs an icon, the count with a unit string, and a description taken from a fixed index of a
 * string array. Back and share clicks go to separate listener objects that receive this activity.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.Achievement;
import com.zennoro.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementActivity extends Activity {
	private Achievement achievement;
	private String userId;
	private String nickname;
	
	ArrayList<HashMap<String, Object>> achieveData;
	LinearLayoutListView achieveListView;
	private ImageView backImage;
	private TextView titleText;
	private ImageView shareImage;
    LoadingDialog loadingDialog;

	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_achievement);
		Intent intent=getIntent();
		userId=intent.getStringExtra("userid");
		nickname=intent.getStringExtra("nickname");
		achievement=(Achievement)intent.getSerializableExtra("achievement");
		
		backImage = (ImageView)findViewById(R.id.achieve_back_image);
		backImage.setOnClickListener(new AchieveBackListener(this));
		shareImage = (ImageView)findViewById(R.id.img_to_share);
		titleText = (TextView)findViewById(R.id.title_tx);
		// The intent must carry "userid", because a missing extra makes this call throw. For
		// another user's page, "nickname" must also be present.
		if(userId.equals(SessionManager.getInstance().getUserId())){
			titleText.setText("我的成就");
			shareImage.setVisibility(View.VISIBLE);
		}
		else{
			// Names longer than 8 characters are cut to their first 6 plus "...". For example, a
			// 10-character name shows 6 characters, then "...的成就". Names of 7 or 8 characters are
			// shown whole.
			if(nickname.length()>8){
			    titleText.setText(nickname.substring(0, 6) + "...的成就");
			}
			else{
			    titleText.setText(nickname + "的成就");
			}
			shareImage.setVisibility(View.INVISIBLE);
		}

		achieveListView = (LinearLayoutListView)findViewById(R.id.achieve_listview);
		
		if(achievement!=null){			
			List<Integer> achieve_imgs=new ArrayList<Integer>();		
			List<String> achieve_items=new ArrayList<String>();
			
			String[] ds = getResources().getStringArray(R.array.achieve_descriptions);
			if(ds==null){
				return;
			}
			// Each category reads a fixed index from 0 to 6, so fewer than seven descriptions ends
			// setup here. That return also comes before the adapter and the share listener are
			// set.
			if(ds.length<7){
				return;
			}
			List<String> ds_items = new ArrayList<String>();
			String des = getResources().getString(R.string.personal_brand_unit);
			
			// A category is added only when its count is above zero. Because of this, the three
			// lists grow together and index i in each describes the same category. The order of
			// these checks fixes the row order.
			if(achievement.getFamouspeople()>0){
				achieve_imgs.add(R.drawable.achieve_share);
				achieve_items.add(achievement.getFamouspeople() + des);
				ds_items.add(ds[0]);
			}
			if(achievement.getFivestars()>0){
				achieve_imgs.add(R.drawable.achieve_five_star);
				achieve_items.add(achievement.getFivestars() + des);
				ds_items.add(ds[1]);
			}
			if(achievement.getPrejudgment()>0){
				achieve_imgs.add(R.drawable.achieve_presentence);
				achieve_items.add(achievement.getPrejudgment() + des);
				ds_items.add(ds[2]);
			}
			if(achievement.getSafety()>0){
				achieve_imgs.add(R.drawable.achieve_safe);
				achieve_items.add(achievement.getSafety() + des);
				ds_items.add(ds[3]);
			}
			if(achievement.getSmooth()>0){
				achieve_imgs.add(R.drawable.achieve_smooth);
				achieve_items.add(achievement.getSmooth() + des);
				ds_items.add(ds[4]);
			}
			if(achievement.getChallengechampion()>0){
				achieve_imgs.add(R.drawable.achieve_champion);
				achieve_items.add(achievement.getChallengechampion()+des);
				ds_items.add(ds[5]);
			}
			if(achievement.getChallengecomplete()>0){
				achieve_imgs.add(R.drawable.achieve_finish);
				achieve_items.add(achievement.getChallengecomplete() + des);
				ds_items.add(ds[6]);
			}

			achieveData = new ArrayList<HashMap<String, Object>>();
			
			// Example: famouspeople 2, safety 1 and all others 0 give two rows, (achieve_share,
			// "2"+unit, ds[0]) and (achieve_safe, "1"+unit, ds[3]).
			for (int i=0; i<achieve_imgs.size();i++)  {  
				HashMap<String, Object> map = new HashMap<String, Object>();  
				map.put("itemImage", achieve_imgs.get(i));  
				map.put("itemText", achieve_items.get(i));  
				map.put("description",ds_items.get(i));
				achieveData.add(map);  
			} 
			
			// The keys and view ids pair up by position. The int stored under "itemImage" is a
			// drawable resource id, which SimpleAdapter sets on the ImageView.
			SimpleAdapter adapter = new SimpleAdapter(this, //参数：（上下文）
			        achieveData,//数据源  
					R.layout.achieve_list_adapter, //显示每一行的布局
					new String[] {"itemImage", "itemText","description"},  //组成每一行的各个列（数据行）
					new int[] {R.id.achieve_image, R.id.achieve_num,R.id.des_tx});//数据行中的各列映射到布局中的每一个视图  
	
			achieveListView.setAdapter(adapter);
		}else{
			// A missing achievement extra leaves the list without an adapter, so nothing is shown.
			achieveData = null;
		}

		shareImage.setOnClickListener(new AchieveShareListener(this));
	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}
}
