/*
 * Fuel-grade step for a vehicle chosen earlier, which arrives as a RegisterBean under
 * "bundleRegisterBean" in the intent extras. The screen shows the vehicle's line name and a logo
 * found by drawable resource name, falling back to "logo_default". All five grade views share one
 * listener type, while bindVehicle posts the vehicle type id, the session token and the given
 * grade. Its response goes to OilSetResultCallback or OilSetErrorCallback. goToMainFrame finishes
 * this screen through the application's activity registry and opens the main frame.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.RegisterBean;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.StringUtils;

public class CarSettingOilActivity extends Activity {
    LoadingDialog loadingDialog;
	
    TextView special92Text;
    TextView special95Text;
    TextView common93Text;
    TextView common97Text;
    TextView caiyouText;
    private ImageView backImage;
	RegisterBean registerBean = null;	
	private TextView oilTypeText = null;
	private ImageView oilImage = null;

    final void goToMainFrame() {
    	// This activity is finished through the application registry before the main frame starts.
    	ZennoroApplication.getInstance().finishActivity(CarSettingOilActivity.class);
        Intent intent = new Intent();
        intent.setClass(this, MainFrameActivity.class);
        startActivity(intent);
    }

    final void bindVehicle(final String oilStyle) {

		ApiRequest request = new ApiRequest(this, "/sensteerappserver/vehicle/bind");

        // registerBean must already hold the model id from onCreate.
        request.addParam("vehicletypeinfoid", registerBean.getVehicleModelID());
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("oilstyle", oilStyle);
		
		AsyncRequester<Integer> requester = new AsyncRequester<Integer>();
		requester.postObjectWithError(request, Integer.class, 
				new OilSetResultCallback(this), new OilSetErrorCallback(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting_oil);
        ZennoroApplication.getInstance().addActivity(this);
		
		Intent intent = getIntent();
		Bundle bundle =  intent.getExtras();
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		
		// The extras must carry the bean, because the calls below read it unguarded.
		registerBean = (RegisterBean)bundle.getSerializable("bundleRegisterBean");
		
		special92Text = (TextView) findViewById(R.id.special_92_tx);
		special95Text = (TextView) findViewById(R.id.special_95_tx);
		common93Text = (TextView) findViewById(R.id.common_93_tx);
		common97Text = (TextView) findViewById(R.id.common_97_tx);
		caiyouText = (TextView) findViewById(R.id.caiyou_tx);
		backImage = (ImageView) findViewById(R.id.back_image);

		special92Text.setOnClickListener(new OilTypeClickListener(this));
		special95Text.setOnClickListener(new OilTypeClickListener(this));
		common93Text.setOnClickListener(new OilTypeClickListener(this));
		common97Text.setOnClickListener(new OilTypeClickListener(this));
		caiyouText.setOnClickListener(new OilTypeClickListener(this));

		backImage.setOnClickListener(new CarSettingOilClickListener(this));
		
		oilTypeText = (TextView)this.findViewById(R.id.car_oil_type);
		oilTypeText.setText(registerBean.getVehicleLineMode());
		
		// The logo value is used as a drawable resource name, not fetched as a URL.
		String imgidstr = "";
		if(!StringUtils.isEmpty(registerBean.getLogoUrl())){
			imgidstr = registerBean.getLogoUrl();
		}else{
			imgidstr = "logo_default";
		}
		oilImage = (ImageView)this.findViewById(R.id.car_oil_image);
		int imgid = this.getResources().getIdentifier(imgidstr,"drawable", APP_CONST.PACKAGE);
		// getIdentifier returns 0 when no drawable has that name. For example, a name not among
		// the app's drawables falls back to "logo_default".
		if(imgid==0){
			imgid = this.getResources().getIdentifier("logo_default", "drawable", APP_CONST.PACKAGE);
		}
		Drawable imgDra = this.getResources().getDrawable(imgid);
		oilImage.setImageDrawable(imgDra);
	}
	
	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window, and the null check avoids a
		// second dismiss.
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
