/*
 * Receives WeChat share results and reports them to the user. onCreate and onNewIntent both pass
 * the incoming intent to the IWXAPI handler, which calls back onResp. A success or failure
 * MessageDialog is then shown unless the user cancelled. Dismissing that dialog finishes this
 * activity through the application's activity registry. NeuService is notified on each pause and
 * resume.
 */
package com.zennoro.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.sdk.NeuService;
import com.zennoro.activity.MessageDialog;
import com.zennoro.activity.ZennoroApplication;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private String tripId = null;
	private int shareType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		tripId = intent.getStringExtra("tripid");
		shareType = intent.getIntExtra("shareType", 0);

		ZennoroApplication.getInstance().addActivity(this);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.handleIntent(this.getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes later getIntent calls return this newest intent rather
		// than the one that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);

	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null;
		boolean succ = false;
		Log.i("onResp", "resp.errCode=" + resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			succ = true;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// A cancelled share closes the activity at once, with no dialog.
			ZennoroApplication.getInstance().finishActivity(WXEntryActivity.class);
			return;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "分享没成功，再试一次";
			break;
		default:
			result = "分享没成功，再试一次";
			break;
		}
		
		// Skips the dialog when the activity is already closing, so no dialog is attached to a
		// window that is going away.
		if(!this.isFinishing()){
			MessageDialog messageD = new MessageDialog(this, result, succ);
			messageD.setOnDismissListener(dismissListener);
			messageD.show();
		}
	}
	
	/**
	 * Created when the activity is constructed, so the listener already exists before any onResp
	 * callback uses it.
	 */
	DialogInterface.OnDismissListener dismissListener = new WXEntryDismissListener(this);

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}

}
