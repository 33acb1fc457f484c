/*
 * Shows the vehicle lines and models that match a search key passed in the starting Intent under
 * "searchKey". onCreate looks up the views, attaches listener objects built around this activity
 * and shows the loading dialog. It then calls applySearchKey, which puts the key into the edit box
 * and calls loadLineModels. loadLineModels posts an asynchronous request to the line_model
 * endpoint with the key and the session token, and hands the result to SearchResultCallback or
 * SearchErrorCallback. refreshVehicleList is the one place in the class that binds the shared
 * vehicles list to the list view.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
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

public class CarSettingSearchActivity extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_setting_search);
        ZennoroApplication.getInstance().addActivity(this);
        listView = (ListView)this.findViewById(R.id.car_search_listView);
        Intent intent = this.getIntent();
        // getStringExtra returns null when the extra is absent, and that value is then passed as
        // is to setText and to the "line" request parameter.
        searchKey = intent.getStringExtra("searchKey");
        progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
        searchEdit = (EditText)this.findViewById(R.id.search_tx);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));		
        backImage = (ImageView)this.findViewById(R.id.back_image);
        backImage.setOnClickListener(new ReturnClickListener(this));
        cancelButton = (Button)this.findViewById(R.id.cancel_bt);
        cancelButton.setOnClickListener(new BackClickListener(this));
        // Nothing in onCreate dismisses the dialog; onDestroy dismisses it if the field is still
        // set.
        progressDialog.show();
        applySearchKey();
        clearButton = (Button)this.findViewById(R.id.clear_bt);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        listView.setOnItemClickListener(new VehicleItemClickListener(this));
    }
	
    final void refreshVehicleList(){
        // The first call creates the adapter over the vehicles list and attaches it. Later calls
        // hand the current list to the same adapter and notify it, so the list view keeps a single
        // adapter.
        if(adapter == null){
        	adapter = new SearchVehicleAdapter(vehicles, this);
        	listView.setAdapter(adapter);
        }else{
        	adapter.setVehicles(vehicles);
        	adapter.notifyDataSetChanged();
        }    	
    }
    
    private void applySearchKey() {
    	//变换搜索框的内容 
    	searchEdit.setText(searchKey);
    	//执行搜索操作
    	loadLineModels(searchKey);
	}
    
    final void loadLineModels(String searchKey){
    	ApiRequest req = new ApiRequest(this, 
				"/sensteerappserver/vehicle/line_model");
		req.addParam("line", searchKey);
		// The token is read from the SessionManager singleton at call time, so each search sends
		// the token of the current session.
		req.addParam("token", SessionManager.getInstance().getToken());
		AsyncRequester<SearchVehicle> request = new AsyncRequester<SearchVehicle>();
		SearchResultCallback callback = new SearchResultCallback(this);
		request.fetchListWithError(req, SearchVehicle.class, callback, new SearchErrorCallback(this));
    }
    
    @Override
    public void onDestroy(){
        if(progressDialog!=null){
        	progressDialog.dismiss();
        	// The field is cleared so the activity no longer holds the dialog and a later check
        	// sees it as gone.
        	progressDialog = null;
        }
        super.onDestroy();
    }
    
	@Override
	protected void onResume() {
		// Each lifecycle step reports to NeuService before calling super, and this call is paired
		// with the one in onPause.
		NeuService.onResume(this);
		super.onResume();

	}
	
	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}
	
	EditText searchEdit = null;
	private ImageView backImage;
	private Button cancelButton;
	private Button clearButton;

	String searchText = "";
	String lastSearchText = "";
	private String searchKey = "";
	private ListView listView ;
	SearchVehicleAdapter adapter = null;
	/**
	 * The list starts empty rather than null, so refreshVehicleList can build an adapter even
	 * before any result arrives.
	 */
	List<SearchVehicle> vehicles = new ArrayList<SearchVehicle>(); //存放搜索到的 车系/车型 List
	LoadingDialog progressDialog;
	
}
