/*
 * Collects a one-off snapshot of device and app details on a worker thread and passes it to
 * DataCore as the user info record. run reads the channel and app ID from the application's
 * manifest meta-data and logs an error for either one that is missing or empty. It builds the JSON
 * only when an app ID is present. The Context is held through a WeakReference, so this runnable
 * alone does not keep it from being collected. Any exception raised while collecting is caught and
 * logged rather than thrown.
 */
package com.neusoft.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.neusoft.sdk.util.DeviceInfoUtil;
import com.neusoft.sdk.util.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetStaticDateThread implements Runnable {

    private WeakReference<Context> contextRef;

    public GetStaticDateThread(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void run() {
        if (contextRef != null) {
            try {
                Context context = contextRef.get();
                JSONObject info = new JSONObject();
                // 初始化渠道
                String channelID = context
                        .getApplicationContext()
                        .getPackageManager()
                        .getApplicationInfo(
                                context.getApplicationContext().getPackageName(),
                                PackageManager.GET_META_DATA).metaData
                        .getString("NeuSoftSDK_CHANNEL");
                // Both values come from the manifest meta-data, read with GET_META_DATA, and
                // getString returns null for a key that is absent; the checks below treat null and
                // "" alike.
                String appId = context
                        .getApplicationContext()
                        .getPackageManager()
                        .getApplicationInfo(
                                context.getApplicationContext().getPackageName(),
                                PackageManager.GET_META_DATA).metaData
                        .getString("NeuSoftSDK_APP_ID");
                // A missing channel is only logged, and collection still goes ahead, with the
                // Channel field passed through Utils.nvl.
                if (channelID == null || "".equals(channelID)) {
                    Utils.logger("E", "未获取到渠道信息，请确认是否已配置！");
                }
                if (appId == null || "".equals(appId)) {
                    Utils.logger("E", "未获取到应用ID，请确认是否已配置！");
                } else {
                    DeviceInfoUtil deviceUtil = new DeviceInfoUtil(context);
                    // Time is in whole seconds, because integer division drops the milliseconds,
                    // e.g. 1234567 ms becomes 1234.
                    info.put("Time", System.currentTimeMillis() / 1000);
                    info.put("IMEI", deviceUtil.getImei());
                    info.put("UDID", deviceUtil.getUdidNew());
                    info.put("APPID", Utils.nvl(appId));
                    info.put("Mac", deviceUtil.getMac());
                    // SessionID is read from the NeuDispatcher singleton at the moment this runs,
                    // so the snapshot carries whichever session is current then.
                    info.put("SessionID", NeuDispatcher.getInstance().sessionID);
                    info.put("Net", deviceUtil.getNetworkStatus());
                    info.put("Ope", deviceUtil.getOperator());
                    info.put("Ram", deviceUtil.getRamInfo());
                    info.put("OS", "android");
                    info.put("OSV", deviceUtil.getOSVersion());
                    info.put("Device", deviceUtil.getDevide());
                    info.put("Width", deviceUtil.getScreenWidth());
                    info.put("Height", deviceUtil.getScreenHeight());
                    info.put("CPU", deviceUtil.getMaxCpuFreq());
                    info.put("Channel", Utils.nvl(channelID));
                    info.put("AppV", deviceUtil.getVersion());
                    Utils.logger("d", info.toString());
                    // The finished object goes to DataCore together with the Context; nothing is
                    // stored when the app ID is missing.
                    DataCore.getInstance().putUserInfo(context, info);
                }
            } catch (Exception e) {
                Utils.logger("e", "GetStaticDateThread error", e);
            }
        } else {
            Utils.logger("e", "GetStaticDateThread context is null");
        }
    }

}
