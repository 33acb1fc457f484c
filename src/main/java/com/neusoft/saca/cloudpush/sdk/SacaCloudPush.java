/*
 * Static entry point that starts, resumes, unregisters and stops the push service run by
 * CloudPushManager. All init overloads, resumePush and the unRegister variants end in the private
 * init. That method creates the SD-card directories and returns early without a network. Otherwise
 * it works out the server URL and the device id, persisting whichever it was given or generated,
 * then picks a register or unregister URL and starts the service with those values as extras. The
 * static appKeys list and the initDebug settings are shared between calls, so resumePush reuses
 * the URL and debug flag last given to initDebug.
 */
package com.neusoft.saca.cloudpush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.neusoft.saca.cloudpush.sdk.database.CloudPushDatabaseManager;
import com.neusoft.saca.cloudpush.sdk.database.ServerUrlTable;
import com.neusoft.saca.cloudpush.sdk.database.UniqueIdTable;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;
import com.neusoft.saca.cloudpush.sdk.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SacaCloudPush {

    private final static String TAG = SacaCloudPush.class.getSimpleName();

    /**
     * Evaluated once when the class loads, from the external storage root; the trailing slash lets
     * CLOUDPUSH_PATH_LOG append "log" directly to give ".../cloudpush/sdk/log".
     */
    public static final String CLOUDPUSH_PATH = Environment
            .getExternalStorageDirectory()
            + "/neusoft/cloudpush/sdk/";
    public static final String CLOUDPUSH_PATH_LOG = CLOUDPUSH_PATH + "log";

    public final static String SHARE_PREFERENCES = "saca_client_share_prefercences";
    public final static String DEVICETOKEN = "devicetoken";
    public final static String UNIQUEID = "uniqueid";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_ACTION = "action";

    /**
     * 服务链接地址
     */
    public static final String EXTRA_ANC_URL = "ANC_URL";

    /**
     * 控制链接地址
     */
    public static final String EXTRA_CONTROL_URL = "CONTROL_URL";

    /**
     * 设备标识
     */
    public static final String EXTRA_IMEI = "IMEI";

    /**
     * 应用标识
     */
    public static final String EXTRA_APPKEY = "APPKEY";

    /**
     * 恢复标识
     */
    public static final String EXTRA_RESUME = "EXTRA_RESUME";

    /**
     * 反注册标识
     */
    public static final String EXTRA_UNREGISTER = "EXTRA_UNREGISTER";

    /**
     * 调试标识
     */
    public static final String EXTRA_DEBUG = "DEBUG";

    /**
     * notification.
     */
    public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "EXTRA_EXTRA";
    public static final String EXTRA_ALERT = "EXTRA_ALERT";

    public static final String ACTION_MESSAGE_RECEIVED = "com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.neusoft.saca.cloudpush.sdk.NOTIFICATION_RECEIVED";

    public static final String ACTION_HEART_BEAT = "com.neusoft.saca.cloudpush.sdk.ACTION_HEARTBEAT";

    public static final String ACTION_RECONNECT = "com.neusoft.saca.cloudpush.sdk.ACTION_RECONNECT";

    public static final String ACTION_ANC_CONNECT = "com.neusoft.saca.cloudpush.sdk.ACTION_ANC_CONNECT";

    public static final String ACTION_REGISTER_ID = "com.neusoft.saca.cloudpush.sdk.REGISTRATION";

    public static final String ACTION_UNREGISTER_ID = "com.neusoft.saca.cloudpush.sdk.UNREGISTRATION";

    public static final String EXTRA_HEART_BEAT = "EXTRA_HEART_BEAT";

    public static final String EXTRA_REGISTRATION_ID = "EXTRA_REGISTRATION_ID";

    public static final String EXTRA_DEVICE_TOKEN = "DEVICE_TOKEN";

    public static final int REGISTER_OVER = 55;
    public static final String ACTION_SHOW_NOTIFICATION = "com.neusoft.saca.client.SHOW_NOTIFICATION";

    /**
     * 服务停止标志
     */
    public static final int SERVICESTOPPED = -99;
    public static final int CONNECTIONTHREADSTOPPED = -100;
    public static final String SERVICESTOPPEDINSTRINGMODE = "SERVICE STOPPED";
    /**
     * 访问服务端的权限
     */
    public static final String PERM_BROADCAST = "com.neusoft.saca.cloudpush.sdk";
    public static final String COM_NEUSOFT_SACA_REMOTE_SERVICE = "com.neusoft.saca.REMOTE_SERVICE";
    /**
     * App keys of the apps that have called init: init adds a key only when it is non-empty and
     * not already present, and stopPush removes it, so a key appears at most once.
     */
    private static List<String> appKeys = new ArrayList<String>();
    /**
     * Set only by initDebug and read only by resumePush; until initDebug runs they stay null and
     * false, so resumePush then falls back to the stored server URL with debug off.
     */
    private static String mNewUrl = null;
    private static boolean mDebug = false;

    public static String getAppkey(Context context) {
        return CommonUtil.getAppKey(context);
    }

    public static String getUdid(Context context) {
        return CommonUtil.getUniqueId(context);
    }

    public static String getLoginURL(Context context) {
        return CommonUtil.getLoginURL(context, null);
    }
    public static String getLoginURL(Context context, String newUrl) {
        return CommonUtil.getLoginURL(context, newUrl);
    }

    public static String getConnectionURL(Context context) {
        return CommonUtil.getConnectionURL(context);
    }

    public static String getDeviceToken(Context context) {
        return CommonUtil.getDeviceToken(context);
    }

    public static boolean isDebugMode() {
        return CommonUtil.debugMode();
    }

    public static void setDebugMode(boolean debug) {
        CommonUtil.setDebugMode(debug);
    }

    /**
     * Returns the device's unique id (the same as {@link #getUdid(Context)}).
     */
    public static String register(Context context, String senderID) {
        String deviceID = CommonUtil.getUniqueId(context);
        return deviceID;
    }

    public static String GetVersion(Context context) {
        return "1.01";
    }

    /**
     * These shorter overloads pass a null server URL and debug off, so the URL last persisted in
     * the database is used.
     */
    public static void init(Context context) {
        init(context, null, false, false, null, false);
    }

    public static void init(Context context, String uniqueId) {
        init(context, uniqueId, false, false, null, false);
    }

    public static void init(Context context, String uniqueId, boolean resume) {
        init(context, uniqueId, resume, false, null, false);
    }

    public static void init(Context context, String uniqueId, boolean resume,
                            boolean unregister) {
        init(context, uniqueId, resume, unregister, null, false);

    }

    /**
     * Unlike initDebug, this overload does not keep the URL or debug flag for a later resumePush,
     * although init still persists the URL in the database.
     */
    public static void init(Context context, String uniqueId,
                            String newServerUrl, boolean debug) {
        init(context, uniqueId, false, false, newServerUrl, debug);
    }
    /**
     * Remembers the URL and flag in the statics before starting, so a later resumePush starts the
     * service against the same server with the same debug setting.
     */
    public static void initDebug(Context context, String newServerUrl, boolean debug) {
        mNewUrl = newServerUrl;
        mDebug = debug;
        init(context, null, false, false, mNewUrl, mDebug);
    }

    /**
     * 停止推送服务
     *
     * @param context 上下文
     */
    public static void stopPush(Context context) {
        // Dropping the key lets the next init record it again; the service is stopped whether or
        // not a key was found.
        String appKey = CommonUtil.getAppKey(context);
        if (!StringUtil.isEmpty(appKey)) {
            appKeys.remove(appKey);
        }
        Intent intent = new Intent(context, CloudPushManager.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.stopService(intent);
    }

    /**
     * 恢复推送服务
     *
     * @param context 上下文
     */
    public static void resumePush(Context context) {
        // Adds EXTRA_RESUME to the intent; the id comes from the database because no id is passed.
        init(context, null, true, false, mNewUrl, mDebug);
    }

    /**
     * 反注册(卸载推送功能)
     *
     * @param context 上下文
     */
    public static void unRegister(Context context) {
        // Sets EXTRA_UNREGISTER, takes the unregister URL from the stored server URL and turns
        // debug logging off.
        init(context, null, false, true, null, false);

    }

    /**
     * 反注册(卸载推送功能)
     *
     * @param context 上下文
     */
    public static void unRegister(Context context, String serverUrl, boolean debug) {
        CPLog.d(TAG, "begin uninit");
        init(context, null, false, true, serverUrl, debug);
    }
    /**
     * 反注册(卸载推送功能)
     *
     * @param context 上下文
     */
    public static void unRegister(Context context, boolean debug) {
        init(context, null, false, true, null, debug);
    }

    /**
     * 初始化推送服务
     *
     * @param context      上下文
     * @param imei         设备标识
     * @param resume       是否恢复
     * @param unregister   是否反注册
     * @param newServerUrl 服务地址
     * @param debug        是否调试
     */
    private static void init(Context context, String imei, boolean resume,
                             boolean unregister, String newServerUrl, boolean debug) {
        // The global CPLog flag is overwritten on every call, so a resumePush before any
        // initDebug, or a plain unRegister, sets it back to false.
        CPLog.debug = debug;
        // Directories are created before the network check, so they exist even when init returns
        // early.
        initDir();
        // Without a network, nothing is persisted and no service is started, and the caller gets
        // no result telling it so.
        if (!CommonUtil.isNetworkAvailable(context)) {
            CPLog.d(TAG, "network not connected!");
            return;
        }
        String appKey = CommonUtil.getAppKey(context);
        Intent intent = new Intent(context, CloudPushManager.class);
        intent.putExtra(EXTRA_APPKEY, appKey);
        // get ANC url
        CloudPushDatabaseManager database = CloudPushDatabaseManager
                .getInstance(context);
        String anc_url = null;
        // An empty URL means "use the stored one". A given URL replaces the stored row (delete,
        // then insert), so later calls that pass no URL read it back through getServerUrl.
        if (StringUtil.isEmpty(newServerUrl)) {
            anc_url = database.getServerUrl();
        } else {
            ServerUrlTable serverUrlTable = new ServerUrlTable();
            serverUrlTable.setUrl(newServerUrl);
            database.delete(serverUrlTable, 0);
            database.insert(serverUrlTable);
            anc_url = newServerUrl;
        }
        // Id precedence: an explicit argument wins and is persisted; otherwise the stored id is
        // used; only when none is stored is one generated and saved. So the first plain init
        // generates and stores an id, and later calls reuse it.
        if (StringUtil.isEmpty(imei)) {
            imei = database.getUniqueId();
            if (imei == null) {
                imei = CommonUtil.getUniqueId(context);
                UniqueIdTable uniqueIdTable = new UniqueIdTable();
                uniqueIdTable.setUdid(imei);
                database.delete(uniqueIdTable, 0);
                database.insert(uniqueIdTable);
            }
        } else {
            UniqueIdTable uniqueIdTable = new UniqueIdTable();
            uniqueIdTable.setUdid(imei);
            database.delete(uniqueIdTable, 0);
            database.insert(uniqueIdTable);
        }
        String register_url = null;
        //unregister=false,表示注册.
        if (!unregister) {
            register_url = CommonUtil.getRegisterURL(context, anc_url);
        } else {
            register_url = CommonUtil.getUnRegisterURL(context, anc_url);
            intent.putExtra(EXTRA_UNREGISTER, true);
        }
        if (!StringUtil.isEmpty(appKey)) {
            if (!appKeys.contains(appKey)) {
                appKeys.add(appKey);
            }
        }
        intent.putExtra(EXTRA_CONTROL_URL, register_url);
        // The id extra is left out when the resolved id is empty, rather than being sent as an
        // empty string.
        if (!StringUtil.isEmpty(imei))
            intent.putExtra(EXTRA_IMEI, imei);
        if (resume)
            intent.putExtra(EXTRA_RESUME, true);
        if (debug)
            intent.putExtra(EXTRA_DEBUG, true);
        // Attached only when CommonUtil already holds a non-empty token.
        String devicetoken = CommonUtil.getDeviceToken(context);
        if (!StringUtil.isEmpty(devicetoken))
            intent.putExtra(EXTRA_DEVICE_TOKEN, devicetoken);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the service is already running, Android delivers this intent to the existing instance
        // instead of creating a new one.
        context.startService(intent);
    }

    /**
     * mkdirs also creates missing parents and just returns false when the directory already
     * exists; that result is ignored, and only thrown exceptions such as a SecurityException are
     * logged.
     */
    public static void initDir() {
        // 目录结构初始化
        CPLog.d(TAG, "begin init directory:" + CLOUDPUSH_PATH);
        CPLog.d(TAG, "begin init directory:" + CLOUDPUSH_PATH_LOG);
        try {
            new File(CLOUDPUSH_PATH).mkdirs();
            new File(CLOUDPUSH_PATH_LOG).mkdirs();
        } catch (Exception e) {
            CPLog.e(TAG, "init directory error", e);
        }
    }
}
