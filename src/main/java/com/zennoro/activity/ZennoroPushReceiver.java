/*
 * Handles the cloud push SDK's broadcasts, dispatched by intent action: registration,
 * unregistration, custom messages and notifications. Registration checks that the device token
 * equals the session user id. On a mismatch it sets APP_CONST.IS_NEED_INIT and unregisters, and
 * the unregistration branch reads that flag and EXIT_STATUS to decide whether to re-init with the
 * user id. Custom messages either fetch friend invites from the server or rebroadcast a
 * "ZennoroPushReceiver" intent with a CloudPushCmdEnum "Content" extra. Pending invites live in
 * static lists read through the static getters and reset by clearInviteState.
 */
package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChallengeInvite;
import com.zennoro.bean.InviteFriendBean;
import com.zennoro.bean.NotificationContent;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.widget.PushNotifier;

import java.util.LinkedList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ZennoroPushReceiver extends BroadcastReceiver {
	private String deviceToken = null;
	private NotificationManager notificationManager;
	/**
	 * These fields are static so pending invites and the invite-list timestamp outlive any single
	 * receiver instance.
	 */
	static LinkedList<InviteFriendBean> inviteList = new LinkedList<InviteFriendBean>();
	static String timestamp = null;
	static LinkedList<ChallengeInvite> challengeInviteList = new LinkedList<ChallengeInvite>();
	
	/**
	 * Called on unregistration. It also zeroes the friend-invite and chat-message counters held in
	 * APP_CONST.
	 */
	static public void clearInviteState() {
		inviteList.clear();
		challengeInviteList.clear();
		timestamp = null;
		APP_CONST.FRIENDS_INVITE_NUM = 0;
		APP_CONST.CHAT_MSG_NUM = 0;
	}
	
	private String bundleToString(Context context, Bundle bundle, boolean outputToFile) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}
	
	private void pullCloudPush(Context context) {
		// Asks the server for pending pushes with the session token. The Integer result goes to
		// PushInfoCallback, which holds this receiver.
		ApiRequest request = new ApiRequest(context, "/demoappserver/cloudpush/pull");
	    request.addParam("token", SessionManager.getInstance().getToken());
	    AsyncRequester<Integer> baseRequester = new AsyncRequester<Integer>();
	    PushInfoCallback callback = new PushInfoCallback(this);
		baseRequester.fetchObject(request, Integer.class, callback);
	}
	
	private void fetchInviteList(Context context) {
		ApiRequest request = new ApiRequest(null, "/demoappserver/friend/invite_list");
		request.addParam("token", SessionManager.getInstance().getToken());
	    request.addParam("type", "4");
	    // The timestamp is sent only once it is set. clearInviteState resets it to null, so the
	    // next request omits it.
	    if (timestamp != null) {
		    request.addParam("timestamp", timestamp);
	    }
	    AsyncRequester<InviteFriendBean> requester = new AsyncRequester<InviteFriendBean>();
	    InviteFriendsCallback inviteCallback = new InviteFriendsCallback(this,context);
	    requester.fetchList(request, InviteFriendBean.class, inviteCallback);
	}
	
	/**
	 * Starts the reconnect and heartbeat services on their own threads and passes the notification
	 * manager to PushNotifier.cancelAllNotifications. It then unregisters from the SDK; the
	 * UNREGISTRATION branch of onReceive holds the re-init decision.
	 */
	private void initCloudPush(final Context context) {
		ReconnectService reconnectService = new ReconnectService(context.getApplicationContext(), true);// 断线重连服务

		HeartbeatService heatService = new HeartbeatService(context.getApplicationContext(), true);// 发送心跳包服务
		new Thread(reconnectService).start();// 开启断线重连服务
		new Thread(heatService).start();
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		PushNotifier.cancelAllNotifications(notificationManager);
		SacaCloudPush.unRegister(context.getApplicationContext());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		Log.d("ZennoroPushReceiver", "onReceive - " + intent.getAction() + ", extras: "+ bundleToString(context,bundle, false));		
		
	    String appKey = intent.getStringExtra("APPKEY");
		String deviceTokenString;
		
		
		
		if ("com.neusoft.saca.cloudpush.sdk.REGISTRATION".equals(intent.getAction())) {
			
			deviceToken=  bundle.getString("DEVICE_TOKEN");
			
			// With a user signed in, a device token equal to the user id means the registration is
			// current. For user "42" and token "17", this code flags re-init and unregisters. On
			// UNREGISTRATION, unless EXIT_STATUS is set, the SDK is inited again with "42".
			if((SessionManager.getInstance().getUserId() != null)&&(!SessionManager.getInstance().getUserId().isEmpty())){
				
				if (!(SessionManager.getInstance().getUserId().equals(deviceToken))){
					Log.i("ZennoroPushReceiver","reInit true");
					APP_CONST.IS_NEED_INIT = true;
					initCloudPush(context);
				}else{
					APP_CONST.IS_NEED_INIT = false;
					// Requires a numeric user id, since Integer.parseInt throws otherwise. The
					// unread chat count is requested before pending pushes are pulled.
					new ChatDbProxy().getUnreadNum(Integer.parseInt(SessionManager.getInstance().getUserId()), new PushChatMsgCallback(this,context));
					pullCloudPush(context);
				}
				
			}else{
				// With no user signed in, both flags are cleared, so the UNREGISTRATION branch
				// will not re-init.
				APP_CONST.IS_NEED_INIT = false;
				APP_CONST.EXIT_STATUS = false;
				initCloudPush(context);
			}
			deviceTokenString = deviceToken;
			Log.d("ZennoroPushReceiver","CloudPush register success。tokenID : " + deviceTokenString);
		} else if ("com.neusoft.saca.cloudpush.sdk.UNREGISTRATION".equals(intent.getAction())) {
			SacaCloudPush.stopPush(context.getApplicationContext());
			clearInviteState();
		
			// EXIT_STATUS is checked first and takes precedence over IS_NEED_INIT. In that case
			// the SDK is re-inited only while an activity is on the application's stack and a user
			// is signed in.
			if(APP_CONST.EXIT_STATUS ==true){
				Log.d("ZennoroPushReceiver","ZennoroApplication.getInstance().AppExit();");
				if( (ZennoroApplication.getInstance().getCurrentActivity() != null)&&(SessionManager.getInstance().getUserId()!= null)&&(!SessionManager.getInstance().getUserId().isEmpty()) ){
					CommonUtil.setDeviceToken(null);
				    SacaCloudPush.init(context.getApplicationContext(), SessionManager.getInstance().getUserId());
				}
			}else if(APP_CONST.IS_NEED_INIT == true){
				Log.d("ZennoroPushReceiver", "ZennoroPushReceiver reInit");
				CommonUtil.setDeviceToken(null);
			    SacaCloudPush.init(context.getApplicationContext(), SessionManager.getInstance().getUserId());
			}
			Log.d("ZennoroPushReceiver", "CloudPush unregister success.");
			
		} else if ("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED".equals(intent.getAction())) {
			// Only messages whose APPKEY extra matches this app's key are handled.
			if (appKey.equals("YOUR_PUSH_APP_KEY")) {
				Log.d("ZennoroPushReceiver", "接收到推送下来的自定义消息: "+ bundle.getString("EXTRA_MESSAGE"));
				handleMessage(context, bundle);
			}
		} else if ("com.neusoft.saca.cloudpush.sdk.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			if (appKey.equals("YOUR_PUSH_APP_KEY")) {
				Log.d("ZennoroPushReceiver", "接收到推送下来的通知");
				bundle.getLong("EXTRA_NOTIFICATION_ID");
				bundleToString(context, bundle, false);
				
			}
        } else {
			Log.d("ZennoroPushReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
	
	/**
	 * EXTRA_MESSAGE is JSON whose "CNTT" field holds a second JSON string parsed as
	 * NotificationContent. A missing field or bad JSON is printed and dropped. Without a notification
	 * only FRIEND_INVITE, FRIEND_DELETE and CHALLENGE_INVITE_ON are handled; other types are ignored.
	 */
	private void handleMessage(Context context, Bundle bundle) {
		String msg = bundle.getString("EXTRA_MESSAGE");
		try {
			JSONObject obj = new JSONObject(msg);
			String jsonContent = obj.getString("CNTT");
			if (jsonContent != null) {
				NotificationContent content = JSON.parseObject(jsonContent, NotificationContent.class);
				// With a notification, a PushNotifier is built from the content, and only
				// FRIEND_INVITE_AGREE is also rebroadcast.
				if (content.isNeedNotification()) {
					PushNotifier pushNotifier = new PushNotifier(context, content);
					if (content.getType() == CloudPushCmdEnum.FRIEND_INVITE_AGREE) {
						// FriendsFragment's PushCmdReceiver reloads the friend list on this.
						context.sendBroadcast(new Intent("ZennoroPushReceiver").putExtra("Content", CloudPushCmdEnum.FRIEND_INVITE_AGREE));
					}
				} else {
					switch (content.getType()) {
					case FRIEND_INVITE:
						// The invite itself is fetched from the server rather than read from the
						// message.
						fetchInviteList(context);
						break;
					case FRIEND_DELETE:
						context.sendBroadcast(new Intent("ZennoroPushReceiver").putExtra("Content", CloudPushCmdEnum.FRIEND_DELETE));
						break;
					case CHALLENGE_INVITE_ON:
						// msg carries the invite; ChallengeFragment shows it from the list.
						challengeInviteList.add(JSON.parseObject(content.getMsg(), ChallengeInvite.class));
						// The invite is added to the list before the broadcast, so a listener
						// reading getChallengeInviteList already finds it.
						Intent intent = new Intent("ZennoroPushReceiver");
						intent.putExtra("Content", CloudPushCmdEnum.CHALLENGE_INVITE_ON);
						context.sendBroadcast(intent);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the shared static list itself, so changes made by callers affect every other reader.
	 */
	static public LinkedList<InviteFriendBean> getInviteList() {
		return inviteList;
	}	

	static public LinkedList<ChallengeInvite> getChallengeInviteList() {
		return challengeInviteList;
	}
}
