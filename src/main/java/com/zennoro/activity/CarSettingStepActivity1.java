/*
 * This is the first step of picking a car. On create it shows a loading dialog, fills the
 * initial-letter list from the fixed capitals list, and requests the vehicle brands from the brand
 * endpoint with the session token. The search entry in searchLayout starts hidden while the
 * searchFrame prompt is visible. Listener objects built around this activity are attached to the
 * prompt, the close image, the cancel and clear buttons and the edit box. onRestart puts the
 * prompt and input back into that starting state, and the package-private fields hold the
 * selection and adapter state that the helpers work on.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.RespAllVehicleBrand;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarSettingStepActivity1 extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_car_setting_step1);
		progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		
		searchLayout = (LinearLayout)this.findViewById(R.id.search_ll);
		// INVISIBLE hides the layout but keeps its space, so toggling it against searchFrame does
		// not change the surrounding layout.
		searchLayout.setVisibility(View.INVISIBLE); //设置为被遮挡
		
		searchFrame = (FrameLayout)this.findViewById(R.id.search_fl);
		searchFrame.setVisibility(View.VISIBLE);//设置搜索框为显示
		
		closeImage = (ImageView)this.findViewById(R.id.close_image);
		
		// The dialog is shown before both lists are loaded, and the brand request returns
		// asynchronously.
		progressDialog.show();
		
		//加载汽车品牌以及首字母列表
		initCapitalList();
		loadBrands(); 
		
		searchEdit = (EditText)this.findViewById(R.id.search_tx);
		
		searchFrame.setOnClickListener(new ShowSearchInputListener(this));
		
		closeImage.setOnClickListener(new StepBackClickListener(this));
		
		cancelButton = (Button)this.findViewById(R.id.cancel_bt);
		cancelButton.setOnClickListener(new HideSearchInputListener(this));
		
		searchEdit.setOnKeyListener(new SearchKeyListener2(this));		

		clearButton = (Button)this.findViewById(R.id.clear_bt);
		clearButton.setOnClickListener(new ClearTextListener(this));
	}

	@Override
	public void onDestroy(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			// The field is cleared so the activity no longer holds the dismissed dialog.
			progressDialog = null;
		}
		super.onDestroy();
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
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this activity resets the search UI to the collapsed state set in
		// onCreate, whatever state it was in when the user left.
		searchLayout.setVisibility(View.INVISIBLE); //设置为被遮挡
		searchFrame.setVisibility(View.VISIBLE);//设置搜索框为显示
	}

	//车首字母列 表List<String>
	private CarInitialAdapter2 adapter2;
	
	ListView capitalListView;
	String selectedBrand;
	String selectedCapital;
	/**
	 * This is a fixed list of 22 letters with no E, I, U or V. It is wrapped in an ArrayList so
	 * that, unlike the fixed-size Arrays.asList view, it can be changed later.
	 */
	List<String> capitals = new ArrayList<String>(Arrays.asList( 
                "A", "B", 
                "C",  
                "D" , 
                "F","G",
                "H", "J",
                "K", "L", "M","N","O",
                "P", "Q", "R", "S","T","W",
                "X", "Y", "Z" 
                ));//首字母列表
	//车品牌分组列表List<ArrayList<HashMap<String, Object>>
	CarBrandGroupAdapter brandAdapter;
	ListView brandList;
	ArrayList<ArrayList<HashMap<String, Object>>> brandGroups;
	
	private void initCapitalList() {
		capitalListView = (ListView)this.findViewById(R.id.capital_listView);
		adapter2 = new CarInitialAdapter2(capitals, CarSettingStepActivity1.this);
		capitalListView.setAdapter(adapter2);
	}

	LinearLayout searchLayout;
	FrameLayout searchFrame; //搜索引导Layout
	EditText searchEdit; //输入框 
	private Button clearButton; //输入框的清除按钮
	private Button cancelButton; //输入框的取消按钮
	private ImageView closeImage;
	
	LoadingDialog progressDialog;
	public void loadBrands(){
		// Only the token is sent. The reply is parsed into RespAllVehicleBrand items and goes to
		// BrandListCallback on success or BrandRequestErrorCallback on error, both of which hold
		// this activity.
		ApiRequest req = new ApiRequest(this, "/sensteerappserver/vehicle/brand");
		req.addParam("token", SessionManager.getInstance().getToken());
		AsyncRequester<RespAllVehicleBrand> request = new AsyncRequester<RespAllVehicleBrand>();
		BrandListCallback callback = new BrandListCallback(this);
		request.fetchListWithError(req, RespAllVehicleBrand.class, callback, new BrandRequestErrorCallback(this));
	}
	
	private String tag = "CarSettingStepActivity1";

						
}
