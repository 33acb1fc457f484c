/*
 * Runs the first step of changing the car setting. It shows the current car type from the
 * launching intent, a fixed index of capital letters and a brand list fetched from the server. The
 * search bar starts collapsed, with the tappable frame visible and the input row invisible;
 * listener objects toggle it, and onRestart collapses it again. When a later screen returns result
 * code 1001 or 1002, the data is passed up with code 1000 and this screen is finished through the
 * application's activity registry.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.RespAllVehicleBrand;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UpdateCarSettingStepOneActivity extends Activity {

	/**
	 * Not assigned anywhere in this class, so it stays null until other code in the package sets
	 * it.
	 */
	ArrayList<ArrayList<HashMap<String, Object>>> brandsByCapital;
	ListView brandListView;
	ListView capitalListView;
	CarBrandAdapter brandAdapter;
	private CarInitialAdapter capitalListAdapter;
	String brandLogo;
	String brandName;
	LoadingDialog loadingDialog;
	LinearLayout searchLayout;
	FrameLayout searchFrame;
	EditText searchEdit;

	/**
	 * Fixed index of brand initials that does not depend on which brands arrive; letters such as
	 * E, I, U and V have no row.
	 */
	List<String> capitalLetters = new ArrayList<String>(Arrays.asList("A", "B", "C", "D", "F", "G", "H", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"));

	/** UI */
	private ImageView closeImg;
	private Button search_button;
	private Button clear_button;
	private TextView currentCarTypeTx;

	private String TAG = "CarSettingStepActivity1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_car_setting_step1);

		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		searchLayout = (LinearLayout) findViewById(R.id.search_ll);
		// Collapsed search state: INVISIBLE hides the input row but keeps its space, so the layout
		// does not shift when it is shown.
		searchLayout.setVisibility(View.INVISIBLE);
		searchFrame = (FrameLayout) findViewById(R.id.search_fl);
		searchFrame.setVisibility(View.VISIBLE);
		closeImg = (ImageView) findViewById(R.id.close_image);
		currentCarTypeTx = (TextView) findViewById(R.id.car_old_setting_tx);
		loadingDialog.show();
		// A null or empty extra shows the not-set label; any other value is appended after the
		// label and a space.
		String currentCarType = getIntent().getStringExtra("currentVehicle");
		if (currentCarType == null
				|| currentCarType.equals("")) {
			currentCarTypeTx.setText("原车型 :未设置");
		} else
			currentCarTypeTx.setText("原车型 " + currentCarType);
		/** 品牌首字母列表 */
		initCapitalList();
		/** 车辆品牌列表 */
		loadBrands();

		/** 搜索输入框 */
		searchEdit = (EditText) findViewById(R.id.search_tx);
		searchFrame.setOnClickListener(new ShowSearchClickListener(this));

		/** 点击x */
		closeImg.setOnClickListener(new StepOneBackClickListener(this));

		search_button = (Button) findViewById(R.id.cancel_bt);
		search_button.setOnClickListener(new HideSearchClickListener(this));

		/** 回车查询 */
		searchEdit.setOnKeyListener(new SearchKeyEnterListener(this));

		/** 清除键 */
		clear_button = (Button) findViewById(R.id.clear_bt);
		clear_button.setOnClickListener(new ClearStepOneSearchClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only codes 1001 and 1002 count as a finished selection; any other result leaves this
		// screen open. The received intent is passed up unchanged under code 1000.
		if (resultCode == 1001 || resultCode == 1002) {
			data.getExtras().getString("cartype");
			setResult(1000, data);
			// Closes this screen through the application's registry, looked up by class, after the
			// result has been set.
			ZennoroApplication.getInstance().finishActivity(
					UpdateCarSettingStepOneActivity.class);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化品牌首字母列表
	 */
	private void initCapitalList() {
		capitalListView = (ListView) findViewById(R.id.capital_listView);
		// The adapter gets the letter list built at field initialization, so the index is filled
		// before the brand request returns.
		capitalListAdapter = new CarInitialAdapter(capitalLetters, this);
		capitalListView.setAdapter(capitalListAdapter);

	}

	/**
	 * 请求品牌列表
	 */
	public void loadBrands() {
		// The brand request carries only the session token. Results go to BrandListCallback2 and
		// failures to the step-one failure handler.
		ApiRequest apiRequest = new ApiRequest(
				UpdateCarSettingStepOneActivity.this,
				"/sensteerappserver/vehicle/brand");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		new AsyncRequester<RespAllVehicleBrand>().fetchListWithError(
				apiRequest, RespAllVehicleBrand.class,
				new BrandListCallback2(this),
				new CarSettingStepOneFailureHandler(UpdateCarSettingStepOneActivity.this));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example after a child screen closes, always resets the
		// search bar to its collapsed state.
		searchLayout.setVisibility(View.INVISIBLE);
		searchFrame.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();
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
