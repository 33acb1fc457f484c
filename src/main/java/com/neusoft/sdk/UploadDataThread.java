/*
 * Sends the whole cache to the collection server in one POST and deletes the old cache only when
 * the server answers "ok". Sending is skipped when there is no connection, when only-WIFI is
 * configured and WIFI is inactive, or when the cache's Data array is empty.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.neusoft.sdk.util.HttpsClient;
import com.neusoft.sdk.util.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UploadDataThread implements Runnable {
	
	private WeakReference<Context> contextRef;
	public UploadDataThread(Context mContext) {
		contextRef = new WeakReference<Context>(mContext);
	}

	public void run() {
		if(contextRef != null){
			try{
				Context context = contextRef.get();
				//发送数据
		        if(Utils.isConnect(context)){
		        	//当前网络连接不是wifi状态并且配置只在WIFI下上传，直接return。
		        	if(context.getSharedPreferences("Neusoft_Stat_SDK_SendRem", Context.MODE_PRIVATE).getBoolean("onlyWIFI",false) && (!Utils.isWifiActive(context))){
		        		Utils.logger("e", "由于配置ONLY_WIFI为true，并且未检测到WIFI，将跳过上传！ ");
		        		return;
		        	}
		        	DataCore dataCore = DataCore.getInstance();
		        	JSONObject allCache = dataCore.getAllCache(context);
		        	String str = allCache.getJSONArray("Data").toString();
		        	// An empty Data array serialises as "[]", so there is nothing to send.
		        	if("[]".equalsIgnoreCase(str)){
		        		return;
		        	}
		        	PackageManager packageManager = context.getApplicationContext().getPackageManager();
		    		ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
		    		// A missing meta-data bundle or key gives null, and the fixed fallback host
		    		// below is used.
		    		String url = appInfo.metaData == null ? null : appInfo.metaData.getString("NeuSoftSDK_SERVICE_URL");
		    		if(url==null||"".equals(url)){
		    			url = "203.0.113.10";
		    		}
		    		// The scheme and the fixed path are added around the configured value, so that
		    		// value must be a bare host, with an optional port.
		    		url = "http://"+url+"/ubm/ubm/mbcollect.action";
	        		Utils.logger("d", "UploadDataThread:HTTP url: "+url);
	        		HttpsClient client = new HttpsClient(url);
		    		String result = client.requestHttp(context, str, "POST");
		        	// Only the exact reply "ok" clears the cache; any other reply keeps the
		        	// records so the next upload sends them again.
		        	if("ok".equals(result)){
		        		dataCore.deleteOldCache(context);
		        	}else{
		        		Utils.logger("e", "Upload data fail.");
		        	}
		        }
			} catch (Exception e) {
				Utils.logger("e", "UploadDataThread error", e);
			} 
		}else{
			Utils.logger("e", "UploadDataThread context is null");
		}
	}
}
