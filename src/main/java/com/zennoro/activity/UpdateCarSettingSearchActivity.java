/*
 * Shows vehicle search results for a keyword passed in the launching intent and lets the user bind
 * one of them to the account. onCreate reads the key, shows the loading dialog, fills the search
 * box and at once requests matching line models. Results and errors come back asynchronously
 * through callback objects, and refreshList pushes the shared vehicles list into the adapter.
 * bindVehicle posts the chosen type id and oil style, with the session token, to the bind
 * endpoint. Listeners and callbacks are all built with this activity and sit in the same package,
 * so they can reach its package-private fields and methods.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.List;

public class UpdateCarSettingSearchActivity extends Activity {

	/**
	 * Starts as an empty list, so refreshList can build the adapter even before any result has
	 * been stored.
	 */
	List<SearchVehicle> vehicles = new ArrayList<SearchVehicle>();
	EditText searchEdit = null;

	SearchVehicle selectedVehicle;
	private String carBrand = "";
	private String carLogo = "";
	private String searchKey ="";

	SearchVehicleAdapter resultAdapter = null;
	LoadingDialog loadingDialog;

	/** UI */
	private ImageView backImg;
	private Button clearBt;
	private Button calcelBt;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_car_setting_search);
		listView = (ListView) findViewById(R.id.car_search_listView);
		// Null when the launcher omits the extra; the value is put in the box and sent as the line
		// parameter unchanged.
		searchKey = getIntent().getStringExtra("searchKey");
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		searchEdit = (EditText) findViewById(R.id.search_tx);
		searchEdit.setOnKeyListener(new SearchKeyListener4(this));

		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(new SearchBackClickListener(this));

		calcelBt = (Button) findViewById(R.id.cancel_bt);
		calcelBt.setOnClickListener(new SearchCloseClickListener(this));

		// Shown before initSearch starts the request, so it covers the first query; onDestroy
		// dismisses it if it is still present.
		loadingDialog.show();
		initSearch();

		/** 清除键 */
		clearBt = (Button) findViewById(R.id.clear_bt);
		clearBt.setOnClickListener(new ClearSearchTextClickListener(this));

		/** 点击车型 */
		listView.setOnItemClickListener(new SearchItemClickListener(this));

	}

	/** 用传入的关键字填充搜索框并查询 */
	private void initSearch() {
		searchEdit.setText(searchKey);
		loadLineModels(searchKey);
	}

	/**
	 * Reads the token from the session at call time, so every search uses the current token.
	 */
	final void loadLineModels(String searchKey) {
		ApiRequest apiRequest = new ApiRequest(UpdateCarSettingSearchActivity.this,
				"/sensteerappserver/vehicle/line_model");
		apiRequest.addParam("line", searchKey);
		apiRequest.addParam("token", SessionManager.getInstance().getToken());

		new AsyncRequester<SearchVehicle>().fetchListWithError(apiRequest,
				SearchVehicle.class, new SearchResultCallback3(this),
				new SearchErrorCallback2(this));
	}

	/**
	 * oilStyle is sent exactly as given; the reply is requested as an Integer.
	 */
	final void bindVehicle(String vehicleTypeId, String oilStyle) {
		ApiRequest apiRequest = new ApiRequest(UpdateCarSettingSearchActivity.this,
				"/sensteerappserver/vehicle/bind");
		apiRequest.addParam("vehicletypeinfoid", vehicleTypeId);
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("oilstyle", oilStyle);

		new AsyncRequester<Integer>().postObjectWithError(apiRequest,
				Integer.class, new CarTypeSaveCallback(this),
				new CarTypeSaveErrorCallback(this));
	}

	/**
	 * Builds the adapter once and later only swaps in the list and notifies, so the ListView keeps
	 * one adapter across searches. For example, the first result set creates the adapter and a
	 * second search reuses it through setVehicles.
	 */
	final void refreshList() {
		if (resultAdapter == null) {
			resultAdapter = new SearchVehicleAdapter(vehicles,
							UpdateCarSettingSearchActivity.this);
			listView.setAdapter(resultAdapter);
		} else {
			resultAdapter.setVehicles(vehicles);
			resultAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDestroy() {
		// Dismissed before super so no dialog stays attached to the destroyed window; setting it
		// to null makes a repeated call do nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// NeuService is told of each pause and resume, so its calls stay paired with the activity
		// lifecycle.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}
}
