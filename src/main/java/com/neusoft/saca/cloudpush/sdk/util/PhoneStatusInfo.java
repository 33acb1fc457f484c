/*
 * Gathers device and network details from Android system services, system properties and /proc
 * files, and returns them as strings. Most getters fall back to the UNKNOWN constant when the
 * platform gives an empty value. createUniqueDeviceId calls getWifiStatus for the Wi-Fi MAC, joins
 * it with the telephony device ID, the build serial and the CPU serial, and hashes the joined text
 * with MD5 into a hex ID. getWifiStatus can switch Wi-Fi on and sleep between polls, so any path
 * through it can block the calling thread for several seconds.
 */
package com.neusoft.saca.cloudpush.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: PhoneStatusInfo
 * @Description: 获取设备基本信息的工具类
 */
public class PhoneStatusInfo {
	/**
	 * Log tag passed to every CPLog call in this class.
	 */
	private static final String TAG = "PhoneStatusInfo";
	private static final String UNAVAILABLE = "Unavailable";
	/**
	 * Public so callers can compare results with it; several getters here return it when the
	 * platform gives no value.
	 */
	public static final String UNKNOWN = "Unknown";
	/**
	 * Number of times getWifiStatus re-reads the MAC after enabling Wi-Fi, each after a 3 second
	 * sleep, so the wait can reach about 9 seconds.
	 */
	private static final int MAX_RETRY = 3;
	/**
	 * Used only as the line limit when scanning /proc/cpuinfo; the loop starts at 1, so at most 99
	 * lines are read.
	 */
	private static final int MAX_SERVICES = 100;

	/**
	 * Builds a hex ID from up to four hardware identifiers. Each non-empty part is appended in a
	 * fixed order (device ID, MAC without colons, serial, CPU serial), the first three followed by
	 * "_". For example, device ID "12", MAC "a1:b2", serial "X9" and no CPU serial give
	 * "12_a1b2_X9_", and its MD5 digest becomes 32 lowercase hex characters. If MD5 is unavailable
	 * the error is logged and an empty string is returned. Changing the order or the separator
	 * changes the ID for every device.
	 */
	public static String createUniqueDeviceId(Context context) {
		CPLog.i(TAG, "createUniqueDeviceId_BEGIN");
		StringBuffer deviceId = new StringBuffer();

		String device_id = "";
		String mac_address = "";
		String serial_no = "";
		String cpu_serial_id = "";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		device_id = tm.getDeviceId();

		mac_address = getWifiStatus(context);
		// getWifiStatus reports a missing MAC as UNKNOWN; it is swapped for a fixed placeholder so
		// a MAC segment is still appended to the hash input.
		mac_address = ("Unknown".equals(mac_address)) ? "unkown-mac"
				: mac_address;

		try {
			// SystemProperties is a hidden platform class, so it is reached by reflection; get is
			// static, so the receiver passed to invoke is ignored. Any failure leaves serial_no
			// empty and only drops that part from the ID.
			Class<?> spClass = Class.forName("android.os.SystemProperties");
			Method method = spClass.getMethod("get", new Class[] { String.class });
			serial_no = (String) method.invoke(spClass,
					new Object[] { "ro.serialno" });
		} catch (Exception e) {
			CPLog.e(TAG, "can't get serial id", e);
		}
		Process pp = null;
		try {
			String str = "cat /proc/cpuinfo";
			// Runs cat as a child process; the first line that contains "Serial" supplies the text
			// after its colon, trimmed.
			pp = Runtime.getRuntime().exec(str);
			LineNumberReader input = new LineNumberReader(
					new InputStreamReader(pp.getInputStream()));

			for (int i = 1; i < MAX_SERVICES; ++i) {
				str = input.readLine();
				if (null == str) {
					break;
				}
				if (str.indexOf("Serial") > -1) {
					cpu_serial_id = str.substring(str.indexOf(":") + 1,
							str.length());
					cpu_serial_id = cpu_serial_id.trim();
					break;
				}
			}
		} catch (IOException e) {
			CPLog.e(TAG, "can't get cpu id", e);
		} finally {
			// Destroying the process in finally ends it even when the loop breaks early or reading
			// fails.
			if (pp != null) {
				pp.destroy();
			}
		}

		String oldUniqueID = "";

		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(device_id)) {
			sb.append(device_id).append("_");
			if (!"".equals(oldUniqueID) && !device_id.equals(oldUniqueID)) {
				CPLog.i(TAG, "deviceID has changed, old : " + oldUniqueID
						+ "; new : " + device_id);
			}
		}
		if (!TextUtils.isEmpty(mac_address)) {
			// Colons are stripped, so a MAC such as "a1:b2" contributes "a1b2".
			String mac = mac_address.replace(":", "");
			sb.append(mac).append("_");
			if (!"".equals(oldUniqueID) && !mac.equals(oldUniqueID)) {
				CPLog.i(TAG, "wifimac has changed, old : " + oldUniqueID
						+ "; new : " + mac);
			}
		}
		if (!TextUtils.isEmpty(serial_no)) {
			sb.append(serial_no).append("_");
			if (!"".equals(oldUniqueID) && !serial_no.equals(oldUniqueID)) {
				CPLog.i(TAG, "serialNO has changed, old : " + oldUniqueID
						+ "; new : " + serial_no);
			}
		}
		// An empty or all-zero CPU serial is left out; when present it is the last part and gets
		// no trailing separator.
		if (!TextUtils.isEmpty(cpu_serial_id)
				&& !cpu_serial_id.equals("0000000000000000")) {
			sb.append(cpu_serial_id);
			if (!"".equals(oldUniqueID) && !cpu_serial_id.equals(oldUniqueID)) {
				CPLog.i(TAG, "cpuID has changed, old : " + oldUniqueID
						+ "; new : " + cpu_serial_id);
			}
		}
		CPLog.d(TAG, "getUniqueDeviceId = " + sb.toString());
		// convert string to md5
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			// getBytes uses the platform default charset, so for non-ASCII input the digest
			// depends on that charset.
			messageDigest.update(sb.toString().getBytes());

			byte[] resultByteArray = messageDigest.digest();
			for (byte b : resultByteArray) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
				// digits, so each of the 16 digest bytes becomes exactly two characters.
				deviceId.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			CPLog.e(TAG, "DeviceId changer error.", e);
		}
		CPLog.i(TAG, "createUniqueDeviceId_END:" + deviceId.toString());
		return deviceId.toString();
	}

	/**
	 * <p>
	 * Description: 获取手机当前android版本信息
	 * </p>
	 * 
	 * @return 手机当前平台版本信息
	 */
	public static String getAndroidVersion() {
		return ((!TextUtils.isEmpty(Build.VERSION.RELEASE)) ? Build.VERSION.RELEASE
				: UNKNOWN);
	}

	/**
	 * <p>
	 * Description: 获取手机Build显示版本号
	 * </p>
	 * 
	 * @return 手机Build显示版本号
	 */
	public static String getBuildVersion() {
		return ((!TextUtils.isEmpty(Build.DISPLAY)) ? Build.DISPLAY : UNKNOWN);
	}

	/**
	 * <p>
	 * Description: 获取设备软件版本
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return 设备软件版本
	 */
	public static String getDeviceSoftwareVersion(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceSoftwareVersion = phoneMgr.getDeviceSoftwareVersion();
		return ((TextUtils.isEmpty(deviceSoftwareVersion)) ? UNKNOWN
				: deviceSoftwareVersion);
	}

	/**
	 * <p>
	 * Description: 获取手机当前kernel版本
	 * </p>
	 * 
	 * @return 手机当前kernel版本
	 */
	public static String getFormattedKernelVersion() {
		// Only the first line of /proc/version is read; a line the pattern does not match, or an
		// IO error, returns UNKNOWN.
		String procVersionStr;
		try {
			// 256 is the reader's buffer size; the inner finally closes the file before parsing
			// starts.
			BufferedReader reader = new BufferedReader(new FileReader(
					"/proc/version"), 256);
			try {
				procVersionStr = reader.readLine();
			} finally {
				reader.close();
			}
			// The four groups are the kernel version, the builder name cut at the first dot after
			// an @, the first token after the compiler's parenthesis, and the rest of the line
			// after an optional PREEMPT. They are returned as three lines: the version, the
			// builder plus that token, then the rest.
			String PROC_VERSION_REGEX = "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)";
			final Pattern p = Pattern.compile(PROC_VERSION_REGEX);
			final Matcher m = p.matcher(procVersionStr);

			if (!m.matches()) {
				CPLog.e(TAG, "Regex did not match on /proc/version: "
						+ procVersionStr);
				return UNKNOWN;
			} else if (m.groupCount() < 4) {
				CPLog.e(
						TAG,
						"Regex match on /proc/version only returned "
								+ m.groupCount() + " groups");
				return UNKNOWN;
			} else {
				return (new StringBuilder(m.group(1)).append("\n")
						.append(m.group(2)).append(" ").append(m.group(3))
						.append("\n").append(m.group(4))).toString();
			}
		} catch (IOException e) {
			CPLog.e(TAG,
					"IO Exception when getting kernel version for Device Info screen",
					e);

			return UNKNOWN;
		}
	}

	/**
	 * <p>
	 * Description: 获取手机运营商Operator Name
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return 手机运营商Operator Name
	 */
	public static String getNetworkOperatorName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperatorName = telephonyManager.getNetworkOperatorName();
		return ((TextUtils.isEmpty(networkOperatorName)) ? UNKNOWN
				: networkOperatorName);
	}

	/**
	 * <p>
	 * Description: 获取网络标识
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return 网络标识
	 */
	public static String getNetworkTypeName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String networkTypeName;
		// Types not listed here, and NETWORK_TYPE_UNKNOWN, give the upper-case string "UNKNOWN",
		// not the UNKNOWN constant "Unknown", so comparing the result with the constant will not
		// match.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkTypeName = "CDMA";
			break;

		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkTypeName = "EDGE";
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkTypeName = "CDMA - EvDo rev. 0";
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkTypeName = "CDMA - EvDo rev. A";
			break;

		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkTypeName = "GPRS";
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkTypeName = "HSDPA";
			break;

		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkTypeName = "HSPA";
			break;

		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkTypeName = "HSUPA";
			break;

		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkTypeName = "UMTS";
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkTypeName = "CDMA - 1xRTT";
			break;

		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			networkTypeName = "UNKNOWN";
			break;
		}
		return networkTypeName;
	}

	/**
	 * <p>
	 * Description: 查询手机号, 个别手机会为null, 不要依赖这个数据,仅供参考
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return 手机号
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returned as given, with no UNKNOWN fallback, so callers must handle null or empty.
		String tel = tm.getLine1Number();
		return tel;
	}

	/**
	 * <p>
	 * Description: 获取手机类型
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return 手机类型
	 */
	public static String getPhoneType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneTypeName;
		// PHONE_TYPE_NONE and any other type map to the UNKNOWN constant.
		switch (telephonyManager.getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_CDMA:
			phoneTypeName = "CDMA";
			break;

		case TelephonyManager.PHONE_TYPE_GSM:
			phoneTypeName = "GSM";
			break;

		case TelephonyManager.PHONE_TYPE_NONE:
		default:
			phoneTypeName = UNKNOWN;
			break;
		}
		return phoneTypeName;
	}

	/**
	 * <p>
	 * Description: 获取Subscriber id, 取不到时返回Unknown
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return Subscriber id
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telephonyManager.getSubscriberId();
		return ((TextUtils.isEmpty(subscriberId)) ? UNKNOWN : subscriberId);
	}

	/**
	 * 
	 * <p>
	 * Description: 获取wifi的mac地址
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @return wifi的mac地址
	 */
	public static String getWifiStatus(Context context) {
		String mac = "";
		// When CommonUtil.isWifiStatus returns false the MAC is not read at all and UNKNOWN is
		// returned.
		if (!CommonUtil.isWifiStatus(context)) {

			mac = UNKNOWN;
		} else {
			WifiManager wifimanager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifimanager.getConnectionInfo();

			WifiInfo connectionInfo = wifimanager.getConnectionInfo();
			// A MAC that is available at once is returned without touching the Wi-Fi state.
			mac = (connectionInfo == null) ? null : connectionInfo
					.getMacAddress();
			if (!TextUtils.isEmpty(mac)) {
				return mac;
			}

			// Otherwise Wi-Fi is switched on and the MAC is re-read up to MAX_RETRY times, 3
			// seconds apart, stopping at the first non-empty value.
			boolean b = wifimanager.setWifiEnabled(true);
			for (int i = 0; i < MAX_RETRY; ++i) {
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					// An interrupt is logged, the flag is restored and polling stops.
					CPLog.e(TAG, "getWifiStatus", e);
					Thread.currentThread().interrupt();
					break;
				}
				connectionInfo = wifimanager.getConnectionInfo();
				mac = (connectionInfo == null) ? null : connectionInfo
						.getMacAddress();

				if (!TextUtils.isEmpty(mac))
					break;
			}

			// After the retries an empty or null MAC becomes UNKNOWN, so this method never returns
			// null or an empty string.
			if (TextUtils.isEmpty(mac)) {
				mac = UNKNOWN;
			}
		}
		return mac;
	}
}
