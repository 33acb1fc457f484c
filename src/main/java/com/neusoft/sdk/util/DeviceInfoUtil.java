/*
 * Reads device, network, memory, screen, CPU, app version and location details from system
 * services and a sysfs file. Many getters pass values through Utils.nvl, and several catch any
 * exception and return an empty string, while getUdidNew, getNetworkStatus, getOperator,
 * getRamInfo and the screen getters have no catch. getLocation returns a four-slot array that is
 * filled as far as its lookups get.
 */
package com.neusoft.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 设备信息：取自系统服务，取不到时为""
 */
public class DeviceInfoUtil {

	private Context context;

	public DeviceInfoUtil(Context context) {
		// Holding the application context rather than the caller's keeps this helper from holding
		// an Activity.
		this.context = context.getApplicationContext();
	}

	private TelephonyManager tm() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getImei() {
		try {
			// getDeviceId can throw, for example when the phone-state permission is missing; the
			// catch then returns an empty string.
			return Utils.nvl(tm().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getUdidNew() {
		return Utils.nvl(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public String getMac() {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return Utils.nvl(wm.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public String getNetworkStatus() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the result is an empty string instead of a type name.
		return info == null ? "" : Utils.nvl(info.getTypeName());
	}

	public String getOperator() {
		return Utils.nvl(tm().getNetworkOperatorName());
	}

	public String getRamInfo() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		// totalMem is the device's total RAM in bytes as a decimal string, not the free amount.
		return String.valueOf(mi.totalMem);
	}

	public String getOSVersion() {
		return Utils.nvl(Build.VERSION.RELEASE);
	}

	public String getDevide() {
		return Utils.nvl(Build.MODEL);
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public String getMaxCpuFreq() {
		// try-with-resources closes the reader; a missing or unreadable sysfs node ends in the
		// catch.
		try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
			// Only the first line is read, and trim removes any surrounding spaces.
			return Utils.nvl(r.readLine()).trim();
		} catch (Exception e) {
			return "";
		}
	}

	public String getVersion() {
		try {
			return Utils.nvl(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * {Loc("经度,纬度"), Country, Province, City}
	 */
	public String[] getLocation() {
		// A slot keeps its empty default whenever the lookups below never reach it.
		String[] loc = { "", "", "", "" };
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// The cached network fix is tried first and GPS only when it is null; both are
			// last-known fixes, so no new location request is made.
			Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (l == null) {
				l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (l != null) {
				// Longitude comes first, e.g. 116.4,39.9.
				loc[0] = l.getLongitude() + "," + l.getLatitude();
				// Geocoder takes latitude first, the reverse of loc[0]; it is asked for at most
				// one address.
				List<Address> list = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					loc[1] = Utils.nvl(list.get(0).getCountryName());
					loc[2] = Utils.nvl(list.get(0).getAdminArea());
					loc[3] = Utils.nvl(list.get(0).getLocality());
				}
			}
		} catch (Exception e) {
			// Any failure, such as a geocoder error or a missing permission, keeps whatever slots
			// were filled before it.
			Utils.logger("e", "getLocation error", e);
		}
		return loc;
	}
}
