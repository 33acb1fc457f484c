/*
 * This is the second step of picking a car. It shows the brand name and logo passed in the Intent,
 * then lists that brand's lines, and loadModels fetches the models for a given line. onCreate
 * resolves the logo drawable by name, shows the loading dialog and calls loadLines with the brand.
 * loadLines and loadModels each post a request carrying the token and hand the results to callback
 * objects built around this activity. The package-private list views, adapters and the brand,
 * line, model and selectedIndex fields hold the state those callbacks share.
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

/**
 * 选择车辆，列表
 * 
 *
 */
public class CarSettingStepActivity2 extends Activity{

	ListView listView;
	ListView subListView;
	TextListAdapter lineAdapter;
	VehicleModelAdapter modelAdapter;
	List<HashMap<String, Object>> modelItems;
	List<String> brands;
	
	LoadingDialog progressDialog;
	String vehicleLogo = "";
	
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_car_setting_step2);
		ZennoroApplication.getInstance().addActivity(this);

		backImage = (ImageView)this.findViewById(R.id.back_image);
		
		progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		listView = (ListView) findViewById(R.id.listView);
		subListView = (ListView)findViewById(R.id.subListView);

		
		brands = new ArrayList<String>();
		
		Intent intent = this.getIntent();
		// If the extra is absent, getStringExtra returns null and replaces the "" default.
		vehicleLogo = intent.getStringExtra("vehicleLogo");
		brand = intent.getStringExtra("brand");
		
		TextView titleTV = (TextView)findViewById(R.id.car_setting2_tx);
		ImageView logoIV = (ImageView)findViewById(R.id.car_setting2_iv);
		
		titleTV.setText(brand);
		// getIdentifier returns 0 when APP_CONST.PACKAGE has no drawable of that name. For
		// example, a logo name with no matching resource falls back to logo_default on the next
		// line.
		int logoId = getResources().getIdentifier(vehicleLogo, "drawable", APP_CONST.PACKAGE);
		if(logoId == 0){
			logoId = getResources().getIdentifier("logo_default", "drawable", APP_CONST.PACKAGE);
		}
		logoIV.setImageDrawable(getResources().getDrawable(logoId));
			
		backImage.setOnClickListener(new CloseActivityClickListener(this));
		
		progressDialog.show();
		// The brand comes straight from the Intent, so the first list shown is always that brand's
		// lines.
		loadLines(brand);
	}

	@Override
	public void onDestroy(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	public void loadLines(String brand){
		ApiRequest req = new ApiRequest(this, 
				"/sensteerappserver/vehicle/line");
		req.addParam("token", SessionManager.getInstance().getToken());
		// The brand name is sent as given, together with the token, and the lines come back as
		// SearchVehicle items.
		req.addParam("brand", brand);
		AsyncRequester<SearchVehicle> request = new AsyncRequester<SearchVehicle>();
		VehicleLineCallback callback = new VehicleLineCallback(this);
		request.fetchListWithError(req, SearchVehicle.class, callback, new VehicleLineErrorCallback(this));
	}
	
	public void loadModels(String line){
		ApiRequest req = new ApiRequest(this, 
				"/sensteerappserver/vehicle/model");
		req.addParam("token", SessionManager.getInstance().getToken());
		// The line name selects the models, which are parsed as SearchVehicle items just like the
		// lines.
		req.addParam("line", line);
		AsyncRequester<SearchVehicle> request = new AsyncRequester<SearchVehicle>();
		VehicleModelCallback callback = new VehicleModelCallback(this);
		request.fetchListWithError(req, SearchVehicle.class, callback, new VehicleModelErrorCallback(this));		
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
	
	String brand = "";
	String line = "";
	String model = "";
	int selectedIndex;
}
