package com.zennoro.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * 字符串工具类
 * 
 * 
 */
public class StringUtils {
	/**
	 * 时间转成unix时间
	 * 
	 * @param date
	 *            时间
	 * @return 整型时间(秒)
	 */
	public static int toUnixSeconds(Date date) {
		// Integer division drops milliseconds, and the result is narrowed to int seconds.
		return (int) (date.getTime() / 1000L);
	}

	/**
	 * 将当前时间转换成字符串
	 * 
	 * @return 字符串时间
	 */
	public static String getNowDateString() {
		// Returns the current local time as "yyyy-MM-dd HH:mm:ss", or an empty string if
		// formatting throws.
		SimpleDateFormat formatter;
		String str = "";
		try {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date();
			str = formatter.format(curDate);
		} catch (Exception e) {
			Log.e("后台:", "BaseUTils:nowDateToString解析失败", e);
		}
		return str;
	}

	/**
	 * 获取设备唯一标示
	 *
	 * @return IMEI
	 */

	public static String getDeviceId2(Context context) {
		// getDeviceId needs phone-state permission and can return null when no identifier is
		// available.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 将时间戳转换成字符串
	 * 
	 * @param str
	 *            时间戳的String
	 * @return 格式化后的时间字符串
	 */
	public static String timestampToDateString(String str) {
		// The input is epoch seconds as text. It is multiplied by 1000 because Date takes
		// milliseconds. Non-numeric or null input is logged and yields an empty string.
		SimpleDateFormat formatter;
		String strResult = "";
		try {
			long endTime = Long.parseLong(str);
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(endTime * 1000);
			strResult = formatter.format(curDate);
		} catch (Exception e) {
			Log.e("后台:", "BaseUTils:dateToString解析失败", e);
		}
		return strResult;
	}

	/**
	 * <p>
	 * Checks if a Object is empty or null string.
	 * </p>
	 * 
	 * @param value
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is null or empty
	 */

	public static boolean isEmpty(Object value) {
		// A String counts as empty when it is null, empty or whitespace only. Collections and Maps
		// count as empty when they have no elements.
		boolean flag;
		if (value == null) {
			flag = true;
		} else if (value instanceof Collection) {
			flag = isCollectionEmpty((Collection<?>) value);
		} else if (value instanceof String) {
			flag = isBlank((String) value);
		} else if (value.getClass().isArray()) {
			// A String[] is empty when every element is blank, including a zero-length array,
			// because the loop then never finds a value.
			if (value instanceof String[]) {
				String[] arr = (String[]) value;
				if (arr.length == 1 && isBlank(arr[0])) {
					flag = true;
				} else {
					boolean hasValue = false;
					for (String a : arr) {
						if (!isBlank(a)) {
							hasValue = true;
							break;
						}
					}
					if (!hasValue) {
						flag = true;
					} else {
						flag = false;
					}
				}
			} else if (value instanceof Number[]) {
				Number[] arr = (Number[]) value;
				if (arr.length == 1 && isEmpty(arr[0])) {
					flag = true;
				} else {
					boolean hasValue = false;
					for (Number number : arr) {
						if (!isEmpty(number)) {
							hasValue = true;
							break;
						}
					}
					if (!hasValue) {
						flag = true;
					} else {
						flag = false;
					}
				}
			} else if (value instanceof byte[]) {
				byte[] arr = (byte[]) value;
				if (arr.length == 1 && isEmpty(arr[0])) {
					flag = true;
				} else {
					flag = false;
				}
			} else if (value instanceof boolean[]) {
				boolean[] arr = (boolean[]) value;
				if (arr.length == 1 && isEmpty(arr[0])) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
		} else if (value instanceof Map) {
			flag = isMapEmpty((Map<?, ?>) value);
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断集合是否为空
	 * 
	 * @param value
	 * @return
	 */
	private static boolean isCollectionEmpty(Collection value) {
		return value == null || value.isEmpty();
	}

	/**
	 * 判断Map是否为空
	 * 
	 * @param value
	 * @return
	 */
	private static boolean isMapEmpty(Map value) {
		return value == null || value.isEmpty();
	}

	/**
	 * 将时间转成unix时间戳的字符串
	 * 
	 * @param date
	 *            时间
	 * @return 字符串时间
	 */
	public static String toUnixSecondsString(Date date) {
		return Long.toString(date.getTime() / 1000L);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" as epoch seconds text; "" if it does not parse.
	 */
	public static String parseTime(String time) {
		try {
			return toUnixSecondsString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (Exception e) {
			Log.e("后台:", "BaseUTils:parseTime解析失败", e);
			return "";
		}
	}

	/**
	 * <p>
	 * Checks if a String is whitespace, empty ("") or null.
	 * </p>
	 *
	 * <pre>
	 * StringUtils.isBlank(null)      = true
	 * StringUtils.isBlank("")        = true
	 * StringUtils.isBlank(" ")       = true
	 * StringUtils.isBlank("bob")     = false
	 * StringUtils.isBlank("  bob  ") = false
	 * </pre>
	 *
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is null, empty or whitespace
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将时间转换成字符串
	 * 
	 * @param date
	 *            时间
	 * @return 字符串时间
	 */
	public static String dateToString(Date date) {
		// A null date throws inside format and is caught, so the result is an empty string.
		SimpleDateFormat formatter;
		String str = "";
		try {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			str = formatter.format(date);
		} catch (Exception e) {
			Log.e("后台:", "BaseUTils:dateToString解析失败", e);
		}
		return str;
	}

}
