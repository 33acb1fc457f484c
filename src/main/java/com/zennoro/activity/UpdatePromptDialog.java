/*
 * A dialog announcing a new version. It shows the version in the title and a dash-prefixed list
 * built from the semicolon-separated description, and it connects the accept and cancel buttons to
 * separate listeners. When updateFlag is 1 the update is required: pressing Back, or declining
 * through the follow-up message, shuts the app down. That shutdown stops the push services, clears
 * notifications and unregisters from push. The fields are package-private so the listeners can
 * read them.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.widget.PushNotifier;

public class UpdatePromptDialog extends Dialog{
	Context context;
	String version;
	String description = "";
	private String rawDescription;
	String url;
	double size;
	NotificationManager notificationManager;
	MessageDialog messageDialog;
	private TextView detailTextView;
	private TextView titleTextView;
	private Button cancelButton;
	private Button acceptButton;
	int updateFlag;
	/**
	 * This listener is shared with the required-update message dialog, so dismissing that message
	 * exits the app.
	 */
	DialogInterface.OnDismissListener dismissListener=new UpdatePromptDismissListener(this);

	public UpdatePromptDialog(Context context, int theme,String version,String description,String url,double size,int updateFlag){
		super(context,theme);
		this.context=context;
		this.version=version;
		this.rawDescription=description;
		this.url=url;
		this.size=size;
		this.updateFlag=updateFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_prompt_dialog);
		// Touching outside the dialog does not close it, which leaves only the buttons or Back.
		setCanceledOnTouchOutside(false);
		detailTextView=(TextView) findViewById(R.id.detail_tx);
		titleTextView=(TextView) findViewById(R.id.title_tx);
		cancelButton=(Button) findViewById(R.id.cancel_bt);
		acceptButton=(Button) findViewById(R.id.accept_bt);
		titleTextView.setText("有新版本"+version);
		// For example, "Faster start;Bug fixes" becomes "--Faster start<br>--Bug fixes<br>", which
		// Html.fromHtml renders as two lines. A trailing semicolon adds no empty item, because
		// split drops trailing empty strings.
		String[] desArray=rawDescription.split(";");
		for(int i=0;i<desArray.length;i++){
			description+="--"+desArray[i]+"<br>";
		}
		detailTextView.setText(Html.fromHtml(description));
		acceptButton.setOnClickListener(new UpdateAcceptListener(this));
		cancelButton.setOnClickListener(new UpdateCancelListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back on a required update runs the same shutdown as UpdatePromptDismissListener. For
			// an ordinary update, only the default Back handling below applies.
			if(updateFlag==1){
				dismiss();
				APP_CONST.EXIT_STATUS=true;
				ReconnectService reconnect=new ReconnectService(context.getApplicationContext(),true);
				HeartbeatService heartbeat=new HeartbeatService(context.getApplicationContext(),true);
				new Thread(reconnect).start();
				new Thread(heartbeat).start();
				
				notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				PushNotifier.cancelAllNotifications(notificationManager);
				SacaCloudPush.unRegister(context.getApplicationContext());
				ZennoroApplication.getInstance().exitApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
