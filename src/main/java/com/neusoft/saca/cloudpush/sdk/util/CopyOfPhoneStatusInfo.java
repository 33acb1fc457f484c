/*
 * Derives a device identifier by joining, with underscores, the telephony device ID, the Wi-Fi MAC
 * without colons, the ro.serialno system property and the Serial line of /proc/cpuinfo, skipping
 * empty parts. It then hashes the joined text with MD5 into lowercase hex. A source that fails is
 * logged and left empty, so the hash still comes from whatever parts were found. getWifiStatus
 * supplies the MAC and may switch Wi-Fi on and block the calling thread for several seconds while
 * it retries.
 */
package com.neusoft.saca.cloudpush.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CopyOfPhoneStatusInfo {

    private static final String TAG = "PhoneStatusInfo";

    public static final String UNKNOWN = "Unknown";
    /**
     * Number of extra MAC reads in getWifiStatus. Each comes after a 3000 ms sleep, so there are
     * at most about 9 seconds of waiting.
     */
    private static final int MAX_RETRY = 3;

    public static String createUniqueDeviceId(Context mContext) {
        CPLog.i(TAG, "createUniqueDeviceId_BEGIN");
        StringBuffer resultBuff = new StringBuffer();

        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        String mac = getWifiStatus(mContext);
        // getWifiStatus returns UNKNOWN as its fallback, so the MAC segment is never empty; in
        // that case it becomes the fixed text unkown-mac.
        if (UNKNOWN.equals(mac)) {
            mac = "unkown-mac";
        }
        String serialId = "";
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; any
            // failure is logged and the serial stays empty.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialId = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            CPLog.e(TAG, "can't get serial id", e);
        }

        String cpuId = "";
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader localInputStreamReader = new InputStreamReader(localProcess.getInputStream());
            LineNumberReader localLineNumberReader = new LineNumberReader(localInputStreamReader);
            // Scans at most 99 lines and takes the text after the first colon of the first line
            // containing Serial, trimmed; e.g. Serial : 00ab gives 00ab.
            int n = 1;
            while (n < 100) {
                String line = localLineNumberReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    cpuId = line.substring(line.indexOf(":") + 1, line.length());
                    cpuId = cpuId.trim();
                    break;
                }
                n++;
            }
        } catch (IOException e) {
            CPLog.e(TAG, "can't get cpu id", e);
        } finally {
            // Destroying the process in finally ends the cat child even when reading throws.
            if (localProcess != null) {
                localProcess.destroy();
            }
        }

        // Segments are appended in a fixed order, each followed by an underscore except the cpu
        // value. E.g. device ID A, MAC aa:bb, serial S and cpu C give A_aabb_S_C; with no cpu
        // value the string ends in S_.
        StringBuilder uniqueId = new StringBuilder();

        if (!TextUtils.isEmpty(deviceId)) {
            uniqueId.append(deviceId).append("_");
            String old_device = "";
            if (!"".equals(old_device) && !deviceId.equals(old_device)) {
                CPLog.i(TAG, "deviceID has changed, old : " + old_device + "; new : " + deviceId);
            }
        }
        if (!TextUtils.isEmpty(mac)) {
            String old_mac = "";
            String temp_mac = mac.replace(":", "");
            uniqueId.append(temp_mac).append("_");
            if (!"".equals(old_mac) && !temp_mac.equals(old_mac)) {
                CPLog.i(TAG, "wifimac has changed, old : " + old_mac + "; new : " + temp_mac);
            }
        }

        if (!TextUtils.isEmpty(serialId)) {
            uniqueId.append(serialId).append("_");
            String old_serialId = "";
            if (!"".equals(old_serialId) && !serialId.equals(old_serialId)) {
                CPLog.i(TAG, "serialNO has changed, old : " + old_serialId + "; new : " + serialId);
            }
        }
        // A cpu serial of sixteen zeros is treated as absent and left out.
        if (!TextUtils.isEmpty(cpuId) && !cpuId.equals("0000000000000000")) {
            uniqueId.append(cpuId);
            String old_cpuId = "";
            if (!"".equals(old_cpuId) && !cpuId.equals(old_cpuId)) {
                CPLog.i(TAG, "cpuID has changed, old : " + old_cpuId + "; new : " + cpuId);
            }
        }

        CPLog.d(TAG, "getUniqueDeviceId = " + uniqueId.toString());
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(uniqueId.toString().getBytes());
            byte[] digestBuffer = messageDigest.digest();
            for (byte b : digestBuffer) {

                // Masking with 0xff turns each byte into 0 to 255 before formatting, so byte -1
                // becomes ff and the 16-byte digest yields 32 hex characters. If MD5 is
                // unavailable, the result is an empty string.
                resultBuff.append(String.format("%02x", (b & 0xff)));
            }

        } catch (NoSuchAlgorithmException e) {
            CPLog.e(TAG, "DeviceId changer error.", e);
        }

        CPLog.i(TAG, "createUniqueDeviceId_END:" + resultBuff.toString());
        return resultBuff.toString();
    }


    /**
     * Returns the current MAC when one is available. Otherwise it turns Wi-Fi on, polls up to
     * MAX_RETRY times and falls back to UNKNOWN, so the result is never null or empty.
     */
    public static String getWifiStatus(Context cntx){
        String wifiInfoStr = null;
        final WifiManager wifiManager = (WifiManager)cntx.getSystemService( Context.WIFI_SERVICE );
        wifiManager.getConnectionInfo();
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if ( wifiInfo != null ){
            wifiInfoStr = wifiInfo.getMacAddress();
        }
        if ( TextUtils.isEmpty( wifiInfoStr ) ){
            //开启WIFI后重试获取MAC
            wifiManager.setWifiEnabled( true );//open
            for ( int i = 0; i < MAX_RETRY; ++i ){
                try {
                    Thread.sleep( 3000 );
                } catch (InterruptedException e) {
                    CPLog.e( TAG, "getWifiStatus", e );
                    // Restoring the interrupt flag keeps the interruption visible to the caller,
                    // and the retry loop stops early.
                    Thread.currentThread().interrupt();
                    break;
                }
                final WifiInfo info = wifiManager.getConnectionInfo();
                if ( info != null ){
                    wifiInfoStr = info.getMacAddress();
                }
                if ( !TextUtils.isEmpty( wifiInfoStr ) ){
                    break;
                }
            }

            if ( TextUtils.isEmpty( wifiInfoStr ) ){
                wifiInfoStr = UNKNOWN;
            }
        }

        return wifiInfoStr;
    }
}
