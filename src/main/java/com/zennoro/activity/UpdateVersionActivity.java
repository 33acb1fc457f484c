/*
 * Shows a version-update screen built from the launching intent's extras: version name, HTML
 * description, download URL, package size in bytes and an update flag. Pressing the update button,
 * the back icon, the dialog's cancel button or cancelling the dialog each goes to a listener
 * object built with this activity. showProgress resets a full-screen progress dialog and starts
 * downloadUpdateApkRun on a new thread. installApk hands a fixed file under external storage to
 * the package installer. When update_flag is 1, the back key tears down push services and exits
 * the whole app.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.widget.PushNotifier;

import java.io.File;
import java.text.DecimalFormat;

/*
 * 告知用户版本更新，显示版本更新说明
 */
public class UpdateVersionActivity extends Activity {
	private TextView tvContent, tvPackageSizeTxt, tvSize;
	private ImageView ibBack;
	private Button bUpdate;
	private String vVersionName;
	Dialog progressDialog;
	String downloadUrl;
	ProgressBar progressBar;

	private NotificationManager pushmanager;

	private String vDescription="";
	int downloadProgress = 0;
	private int updateFlag;
	Context context;
	/**
	 * Set to true by onUpdateCancelled; the activity itself never resets it to false.
	 */
	boolean cancelled = false;
	/**
	 * Package size in bytes from the "size" extra, 0.0 when absent; onCreate converts it to
	 * megabytes for display.
	 */
	private double apkfile;
	private String  description="";
	/**
	 * Both objects are built in field initializers, so they receive this activity before onCreate
	 * has looked up any views.
	 */
	Handler updateHandler = new UpdateVersionHandler(this);
	private Runnable downloadUpdateApkRun = new ApkDownloadTask(this);
	/**
	 * Sets the cancelled flag before showing the notice, so anything that reads the flag sees it
	 * by the time the dialog appears.
	 */
	final void onUpdateCancelled() {
		cancelled = true;
		new MessageDialog(UpdateVersionActivity.this, "您取消了版本更新", false)
				.show();
	}
	private void startDownload() {
		// Each call starts a new thread on the same runnable; two calls run it twice at once.
		Thread thread = new Thread(downloadUpdateApkRun);
		thread.start();
	}

	final void showProgress() {
		// The bar is reset to 0 before the dialog appears, so a second attempt does not start from
		// the last attempt's progress.
		progressBar.setProgress(0);
		progressDialog.show();
		startDownload();
	}
	
	final void installApk() {
	
		// The path is fixed: external storage root plus /updateApkFile/Zennoro.apk. If the file is
		// not there, the method does nothing and shows no message.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
	              "/updateApkFile/"+"Zennoro.apk");
		if(file.exists()){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This MIME type makes the system route the intent to the package installer.
			intent.setDataAndType(Uri.fromFile(new File(file.getAbsolutePath())), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}
	final void forceExit() {

		// Only a flag of 1 forces an exit. The default of -1 and any other value leave the back
		// key to its normal behaviour.
		if (updateFlag == 1) {
			Toast.makeText(getApplicationContext(), "请您更新至最新版本",
					Toast.LENGTH_SHORT).show();
			finish();
			// The reconnect and heartbeat services are built with true and each runs on its own
			// new thread. Notifications are then cancelled, push is unregistered and the
			// application's exitApp is called.
			ReconnectService mReconnectService = new ReconnectService(
					getApplicationContext(), true);
			HeartbeatService service = new HeartbeatService(
					getApplicationContext(), true);
			Thread Th1 = new Thread(mReconnectService);
			Thread Th2 = new Thread(service);
			Th1.start();
			Th2.start();
			pushmanager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			PushNotifier.cancelAllNotifications(pushmanager);
			SacaCloudPush.unRegister(getApplicationContext());
			ZennoroApplication.getInstance().exitApp();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		ZennoroApplication.getInstance().addActivity(this);
	    vVersionName=intent.getStringExtra("version");
		description=intent.getStringExtra("description");
		downloadUrl=intent.getStringExtra("url");
        // A missing size shows as "0.00MB"; a missing update_flag becomes -1, which forceExit
        // ignores.
        apkfile=intent.getDoubleExtra("size", 0.0);
        updateFlag = intent.getIntExtra("update_flag", -1);
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_update_version);
		tvContent = (TextView) findViewById(R.id.content_detail_tx);
		(tvSize = (TextView) findViewById(R.id.package_size)).setText("安装文件大小: ");
		tvPackageSizeTxt = (TextView) findViewById(R.id.package_size_tx);
		// The text is rendered as HTML, so "<br>" becomes a line break. A missing description
		// extra turns into the literal text "null" through string concatenation.
		vDescription = "版本: " + vVersionName + "<br>" + description;
		tvContent.setText(Html.fromHtml(vDescription));
		DecimalFormat df = new DecimalFormat("#0.00");
        double filesize = apkfile;
		// Example: 5242880 bytes / 1048576 = 5.0, which the "#0.00" pattern formats as "5.00MB". A
		// size of 524288 bytes gives "0.50MB".
		double size=filesize/(1024*1024);
		tvPackageSizeTxt.setText(df.format(size)+"MB");
		ibBack = (ImageView) findViewById(R.id.back_image);
		ibBack.setOnClickListener(new UpdateVersionConfirmListener(this));
		progressDialog = new Dialog(this, R.style.MyProgressDialog);
		progressDialog.setContentView(R.layout.update_progress_dialog);
		// The progress dialog is stretched to fill the whole screen.
		progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		progressBar = (ProgressBar) progressDialog
				.findViewById(R.id.pb_update_progress);
		((Button) progressDialog.findViewById(R.id.bt_update_cencel))
				.setOnClickListener(new CancelDownloadListener(this));
		progressDialog.setOnCancelListener(new DownloadCancelCallback(this));
		bUpdate = (Button) findViewById(R.id.update_bt);
		bUpdate.setOnClickListener(new RetryDownloadListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// forceExit acts only on a forced update. super.onKeyDown still runs, and for the back
			// key it finishes this activity in every case.
			forceExit();
		}
		return super.onKeyDown(keyCode, event);
	}
	 @Override
	protected void onPause() {
		  // Paired with NeuService.onResume in onResume, so each visible period is reported to the
		  // SDK.
		  NeuService.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		
		 NeuService.onResume(this);
		super.onResume();
	}

    
}
