/*
 * Asks DeviceInfoUtil for the device location and saves it through DataCore as a JSON object keyed
 * Loc, Country, Province and City; a new task is posted each time the dispatcher opens a session.
 */
package com.neusoft.sdk;

import android.content.Context;

import com.neusoft.sdk.util.DeviceInfoUtil;
import com.neusoft.sdk.util.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLocationInfo implements Runnable {

	private WeakReference<Context> contextRef;
	
	public SaveLocationInfo(Context tmpContext){
		contextRef = new WeakReference<Context>(tmpContext);
	}

	public void run() {
		if(contextRef != null){
			Context context	=	contextRef.get();
			JSONObject locationObject = new JSONObject();
			DeviceInfoUtil deviceInfo = new DeviceInfoUtil(context);
			//获取定位信息
			String[] loc = deviceInfo.getLocation();
			//地址信息构造
			try {
				// Relies on getLocation returning at least four entries, in the order location,
				// country, province, city.
				locationObject.put("Loc",		Utils.nvl(loc[0]));
				locationObject.put("Country",	Utils.nvl(loc[1]));
				locationObject.put("Province",	Utils.nvl(loc[2]));
				locationObject.put("City",		Utils.nvl(loc[3]));
				DataCore.getInstance().saveLocationInfo(context,locationObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
