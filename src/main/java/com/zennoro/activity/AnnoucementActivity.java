/*
 * About screen that shows the app's version name and wires a back button and a follow-account row
 * to listeners. Before display, the version name from the package manager is checked with
 * TripFormatUtil.isVersionNumber, and a zero third part is dropped.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.util.TripFormatUtil;

public class AnnoucementActivity extends Activity {
	private String TAG = "AnnoucementActivity";
	private ImageView backImage;
	private TextView versionText;
	private LinearLayout followLayout;

	/**
	 * Returns null if the package cannot be found. The version check below is applied to whatever
	 * is returned.
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		String version = packInfo.versionName;
		return version;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_annoucement);

		versionText = (TextView) findViewById(R.id.text3);
		backImage = (ImageView) findViewById(R.id.back_image);
		followLayout = (LinearLayout)findViewById(R.id.ll_follow_public);	
		
		backImage.setOnClickListener(new AnnouncementBackClickListener(this));

		String versionStr = getVersionName();
		if (!TripFormatUtil.isVersionNumber(versionStr)) {
			Log.e(TAG, "本地版本号错误");
		} else {
			// subs[2] assumes at least three dot-separated parts. For example, "2.3.0" has
			// revision 0 and is cut at the last dot to "2.3", while "2.3.1" is kept whole. A name
			// failing the check only logs an error and leaves the text unset.
			int index = versionStr.lastIndexOf('.');
			String[] subs = versionStr.split("\\.");
			int revision = Integer.valueOf(subs[2]);
			if (revision <= 0) {
				versionStr = versionStr.substring(0, index);
			}
			versionText.setText("爱驾驶 V" + versionStr);
		}
		
		followLayout.setOnClickListener(new AnnouncementWechatClickListener(this));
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
