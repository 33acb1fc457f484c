/*
 * Static helpers for the push SDK. Most settings (debug, server URL, SD-card database, socket,
 * Wi-Fi status) are read from the ServiceConfig that XmlConfigUtil returns for a Context, and each
 * has its own default when that config is null. getRegisterURL and getUnRegisterURL build on
 * getLoginURL, which falls back to the configured server URL when the caller passes an empty one.
 * The connection URL, device token and debug flag live in static fields shared by the whole
 * process; their getters ignore the Context and return whatever the setters last stored, or null
 * before any set.
 */
package com.neusoft.saca.cloudpush.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.neusoft.saca.cloudpush.sdk.config.ServiceConfig;
import com.neusoft.saca.cloudpush.sdk.config.XmlConfigUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common Helper
 */
public class CommonUtil {

    public final static String TAG = CommonUtil.class.getSimpleName();
    /**
     * Process-wide flag read by debugMode() and written only by setDebugMode; it is separate from
     * the config-based debugMode(Context).
     */
    private static boolean debug = false;
    public static final String KEY_APP_KEY = "CLOUDPUSH_APPKEY";

    private static String mConnectionURL;
    private static String mDeviceToken;

    public static boolean debugMode() {
        return CommonUtil.debug;
    }

    /**
     * Defaults to true when no config is found, unlike isSdcardDB and isSocket, which default to
     * false.
     */
    public static boolean debugMode( Context cntx ){
        boolean debug = true;
        final ServiceConfig conf = XmlConfigUtil.getConfig( cntx );
        if ( conf != null ){
            debug = conf.isDebug();
        }
        return debug;
    }

    /**
     * Reads the CLOUDPUSH_APPKEY meta-data entry from this app's manifest; returns null when the
     * package is not found, there is no meta-data, or the key is absent.
     */
    public static String getAppKey( Context cntx ){
        final PackageManager pm = cntx.getPackageManager();
        String appKey = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(cntx
                    .getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if ( ai != null ) {
                metaData = ai.metaData;
            }
            if (metaData != null) {
                String key = metaData.getString( KEY_APP_KEY );
                if ( key != null ){
                    appKey = key;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appKey;
    }

    public static String getConnectionURL(Context context) {
        return CommonUtil.mConnectionURL;
    }

    public static String getDeviceToken(Context context) {
        return CommonUtil.mDeviceToken;
    }

    /**
     * Fixed at 3 * 60 * 1000 = 180000 ms; the Context is not used.
     */
    public static int getHeartbeatTime(Context context) {
        return 3 * 60 * 1000; //3minute
    }

    /**
     * An empty serverUrl is replaced by the configured server URL, or by null when there is no
     * config; a non-empty one is returned unchanged.
     */
    public static String getLoginURL( Context cntx, String serverUrl ) {
        final ServiceConfig conf = XmlConfigUtil.getConfig( cntx );
        if ( StringUtil.isEmpty( serverUrl ) ){
            if ( conf != null ){
                serverUrl = conf.getServerUrl();
            }else{
                serverUrl = null;
            }
        }
        return serverUrl;
    }

    public static String getRegisterURL(Context context, String serverUrl) {

        String url = getLoginURL( context, serverUrl );
        String regUrl = null;

        if ( !StringUtil.isEmpty( url ) ){
            // The suffix is appended with no separator, so a base without a trailing slash runs
            // straight into rest/anc/login.
            regUrl = new StringBuilder( url ).append( "rest/anc/login" ).toString();
        }

        return regUrl;
    }

    public static String getUnRegisterURL( Context cntx, String serverUrl ){
        String url = getLoginURL( cntx, serverUrl );
        String regUrl = null;
        // Only null is checked here, not emptiness as in getRegisterURL, so any non-null base gets
        // rest/anc/deregister appended.
        if ( url != null ){
            regUrl = new StringBuilder( url ).append( "rest/anc/deregister" ).toString();
            url = regUrl;
        }
        return url;
    }

    public static String getUniqueId( Context cntx ){
        final String id = PhoneStatusInfo.createUniqueDeviceId( cntx );
        return id;
    }

    public static String getVersion(Context context) {
        String version = "Unknown";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns true at once when the active network is connected; otherwise the Wi-Fi and mobile
     * states decide.
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean result = true;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiStatus = null;
            if ( wifiInfo != null ){
                wifiStatus = wifiInfo.getState();
            }
            NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileNetworkStatus = null;
            if ( mobileNetworkInfo != null ){
                mobileNetworkStatus = mobileNetworkInfo.getState();
            }

            // Wi-Fi not connected with mobile connected gives true; both present and neither
            // connected gives false; Wi-Fi connected gives true; any other case, such as no Wi-Fi
            // info at all, gives false.
            if ( wifiStatus != null && mobileNetworkStatus != null &&
                NetworkInfo.State.CONNECTED != wifiStatus &&
                NetworkInfo.State.CONNECTED == mobileNetworkStatus ) {
                result = true;
            } else if ( wifiStatus != null && mobileNetworkStatus != null &&
                    NetworkInfo.State.CONNECTED != wifiStatus &&
                    NetworkInfo.State.CONNECTED != mobileNetworkStatus) {
                result = false;
            } else if ( wifiStatus != null && NetworkInfo.State.CONNECTED == wifiStatus ) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;

    }

    /**
     * Defaults to false when no config is found; isSocket below follows the same rule.
     */
    public static boolean isSdcardDB( Context cntx ){
        boolean sdcard = false;
        final ServiceConfig conf = XmlConfigUtil.getConfig( cntx );
        if ( conf != null ){
            sdcard = conf.isSdcardDb();
        }
        return sdcard;
    }

    public static boolean isSocket( Context cntx ){
        boolean rc = false;
        final ServiceConfig conf = XmlConfigUtil.getConfig( cntx );
        if ( conf != null ){
            rc = conf.isSocket();
        }
        return rc;
    }

    // MessageTag Alis strings check.begin
    public static boolean isValidTagAndAlias(String s) {
        // Accepts only CJK ideographs U+4E00 to U+9FA5, ASCII digits and letters, underscore and
        // hyphen. The {0,} quantifier lets the empty string match, and the pattern is compiled on
        // every call.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    // MessageTag Alis strings check.end

    public static boolean isWifiStatus(Context cntx){
        // Defaults to true when no config is found.
        boolean rc = true;
        final ServiceConfig conf = XmlConfigUtil.getConfig( cntx );
        if ( conf != null ){
            rc = conf.isWifiStatus();
        }
        return rc;
    }

    public static void setConnectionURL(String url) {
        CommonUtil.mConnectionURL = url;
    }

    public static void setDebugMode(boolean debugMode) {
        CommonUtil.debug = debugMode;
    }

    public static void setDeviceToken(String token) {
        CommonUtil.mDeviceToken = token;
    }

    public static void showToast(final String toast, final Context context) {
        // Posting to the main Looper lets this be called from any thread, since a Toast needs a
        // thread with a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 在主线程的Looper上显示Toast
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
