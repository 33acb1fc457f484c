/*
 * Reads the app's manifest meta-data, fills defaults for missing keys, clamps the session timeout,
 * and writes the result to a private SharedPreferences file, from which UploadDataThread reads the
 * only-WIFI setting. When the send strategy is APP_START or SESSIONID_CHANG, the default, it also
 * queues an upload. The context is held weakly, and any failure is logged rather than thrown.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.neusoft.sdk.util.Utils;

import java.lang.ref.WeakReference;

public class SaveConfigThread implements Runnable{

	/**
	 * Held weakly, so a queued task does not keep the context from being collected.
	 */
	private WeakReference<Context> contextRef;

	public SaveConfigThread(Context tmpContext){
		contextRef = new WeakReference<Context>(tmpContext);
	}

	public void run() {
		if(contextRef != null){
			try {
				Context context	=	contextRef.get();
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo == null){
					return;
				}
				// An empty Bundle stands in for absent meta-data, so every containsKey check below
				// reports the key as missing and its default applies.
				if(appInfo.metaData == null){
					appInfo.metaData = new Bundle();
				}
				//渠道ID
				String channelStr = "";
				if (appInfo.metaData.containsKey("NeuSoftSDK_CHANNEL")) {
					channelStr = appInfo.metaData.getString("NeuSoftSDK_CHANNEL");
				}else{
					Utils.logger("E", "未获取到渠道信息，请确认是否已配置！");
				}
				//应用ID
				String appId = "";
				if (appInfo.metaData.containsKey("NeuSoftSDK_APP_ID")) {
					appId = appInfo.metaData.getString("NeuSoftSDK_APP_ID");
				}else{
					Utils.logger("E", "未获取到应用ID，请确认是否已配置！");
				}
				//数据发送策略
				String sendParItem = "SESSIONID_CHANG";
				if (appInfo.metaData.containsKey("NeuSoftSDK_SEND_STRATEGY")) {
					sendParItem = appInfo.metaData.getString("NeuSoftSDK_SEND_STRATEGY");
				}
				//是否捕捉异常msg
				boolean exceptionLog = false;
				if (appInfo.metaData.containsKey("NeuSoftSDK_EXCEPTION_LOG")) {
					exceptionLog = appInfo.metaData.getBoolean("NeuSoftSDK_EXCEPTION_LOG");
				}
				//是否仅WIFI
				boolean onlyWIFI = false;
				if (appInfo.metaData.containsKey("NeuSoftSDK_ONLY_WIFI")) {
					onlyWIFI = appInfo.metaData.getBoolean("NeuSoftSDK_ONLY_WIFI");
				}
				//session更新阀值
				int sessionTimeout = 30;
				if (appInfo.metaData.containsKey("NeuSoftSDK_SESSION_TIMEOUT")) {
					sessionTimeout = appInfo.metaData.getInt("NeuSoftSDK_SESSION_TIMEOUT");
					//SESSIONID更新阀值过大提示
					if(sessionTimeout > 600){
						Utils.logger("E", "SESSION超时时间配置项参数过大，已按照600s处理！");
						sessionTimeout = 600;
						//SESSIONID更新阀值过小提示
					}else if(sessionTimeout < 1){
						Utils.logger("E", "SESSION超时时间配置项参数过小，已按照1s处理！");
						sessionTimeout = 1;
					}
				}
				//保存配置信息
				SharedPreferences sharedPreferences = context.getSharedPreferences("Neusoft_Stat_SDK_SendRem", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("channel",channelStr);
				editor.putString("appId",appId);
				editor.putString("sendStrategy",sendParItem);
				editor.putInt("sessionTimeout",sessionTimeout);
				editor.putBoolean("onlyWIFI",onlyWIFI);
				editor.putBoolean("exceptionLog",exceptionLog);
				Utils.logger("d", "metaData: channel -> "+channelStr+", appID -> "+appId+", sendStrategy -> "+sendParItem+", sessionTimeout -> "+sessionTimeout+", onlyWIFI -> "+onlyWIFI+", exceptionLog -> "+exceptionLog);
				//缓存数据发送
				if("APP_START".equals(sendParItem) || "SESSIONID_CHANG".equals(sendParItem) ){
					NeuDispatcher.getInstance().onUpload(context);
				}
				// commit writes synchronously, so the values are stored by the time this task
				// finishes.
				editor.commit();
			} catch (Exception e) {
				Utils.logger("e", "SaveConfigThread error", e);
			}
		}else{
			Utils.logger("e", "SaveConfigThread context is null");
		}
	}

}
