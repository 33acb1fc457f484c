/*
 * Runs the second step for the brand name and logo name passed in the intent. It lists the brand's
 * vehicle lines, then the models of a chosen line, then binds a chosen model to the account.
 * onCreate requests the lines at once, with the loading dialog shown. loadModels stores the line
 * in selectedLine before it sends the request. Because the callbacks receive this activity, they
 * can read which line the models belong to. bindVehicle posts the type id and oil style to the
 * bind endpoint.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateCarSettingStepTwoActivity extends Activity {

	List<String> lineNames;
	ListView lineListView;
	ListView subListView;

	/** 下级*/
	List<HashMap<String, Object>> subItems;
	TextListAdapter lineAdapter;
	VehicleModelAdapter subAdapter;

	int selectedIndex;
	String selectedLine;
	String pendingBrand;
	
	LoadingDialog loadingDialog;

	/** UI */
	private ImageView backImg;

	private String logo="";
	private String brand_value="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting_step2);
		ZennoroApplication.getInstance().addActivity(this);
		backImg = (ImageView) findViewById(R.id.back_image);
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		lineListView = (ListView) findViewById(R.id.listView);
		subListView = (ListView) findViewById(R.id.subListView);
		// Starts empty on each create; it is filled only after the line request.
		lineNames = new ArrayList<String>();
		
		Intent intent = getIntent();
		logo = intent.getStringExtra("vehicleLogo"); 
		brand_value =intent.getStringExtra("brand");
		TextView brandTx= (TextView) findViewById(R.id.car_setting2_tx);
		ImageView   logoImage = (ImageView) findViewById(R.id.car_setting2_iv);
		brandTx.setText(brand_value);
	    // Looks up a drawable whose resource name equals the logo extra; getIdentifier returns 0
	    // when no drawable has that name, and that triggers the fallback.
	    int drawableId1 =	getResources().getIdentifier(logo, "drawable", APP_CONST.PACKAGE);
	    	if(drawableId1==0){
	    		// Falls back to the default logo so that an unknown brand still gets an image.
	    		drawableId1 =	getResources().getIdentifier("logo_default", "drawable", APP_CONST.PACKAGE);
	    		
	    	}
	      logoImage.setImageDrawable(getResources().getDrawable(drawableId1));
		
		/** 点击后退 */
		backImg.setOnClickListener(new CarSettingStepTwoCloseListener(this));

		loadingDialog.show();
		loadLines(brand_value);
	}

	/**
	 * 请求车型列表
	 */
	public void loadModels(final String line) {
	
		// Stored before the request is sent, so it already names the new line when the model
		// callback runs.
		this.selectedLine = line;
		final ApiRequest apiRequest = new ApiRequest(
				UpdateCarSettingStepTwoActivity.this,
				"/sensteerappserver/vehicle/model");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("line", line);

		new AsyncRequester<SearchVehicle>().fetchListWithError(apiRequest,
				SearchVehicle.class, new VehicleModelLoadCallback(this),
				new CarSettingStepTwoSearchFailureHandler(this));
	}
	
	/**
	 * 请求车系列表
	 */
	public void loadLines(String brand) {
		// The line request sends the token and the brand name; a failure goes to a handler
		// separate from the model request's one.
		ApiRequest apiRequest = new ApiRequest(
				UpdateCarSettingStepTwoActivity.this,
				"/sensteerappserver/vehicle/line");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("brand", brand);

		new AsyncRequester<SearchVehicle>().fetchListWithError(apiRequest,
				SearchVehicle.class, new VehicleLineLoadCallback(this),
				new CarSettingStepTwoRequestFailureHandler(this));
	}


	/**
	 * Only the type id and oil style go to the bind endpoint, together with the token. The reply
	 * is requested as an Integer and handled by CarTypeSetCallback.
	 */
	final void bindVehicle(final String vehicleId, final String vehicleTypeId,
			String oilStyle) {
		ApiRequest apiRequest = new ApiRequest(
				UpdateCarSettingStepTwoActivity.this, "/sensteerappserver/vehicle/bind");
		apiRequest.addParam("vehicletypeinfoid", vehicleTypeId);
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("oilstyle", oilStyle);

		new AsyncRequester<Integer>().postObjectWithError(apiRequest,
				Integer.class, new CarTypeSetCallback(this),
				new CarSettingStepTwoCommitFailureHandler(this));
	}

	@Override
	public void onDestroy() {
		// Dismissed before super so the dialog does not outlive its window; setting it to null
		// makes a repeated call do nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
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
