/*
 * Formats trip figures (distances, durations, minutes) with DecimalFormat, whose default half-even
 * rounding applies throughout. It also validates strings with regular expressions and computes MD5
 * hex digests. formatDuration and formatMinutes build on formatInteger and formatDistance.
 */
package com.zennoro.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class TripFormatUtil {

	/**
	 * 保留一位小数
	 * 
	 * @param distance
	 * @return
	 */
	public static String formatDistance(double distance) {
		DecimalFormat decimal;
		// Values below 100 keep one decimal and larger ones are rounded to integers, for example
		// 99.94 to "99.9" and 150.6 to "151".
		if ((100 - distance) > 0.000001) {
			decimal = new DecimalFormat("#0.0");
		} else {
			decimal = new DecimalFormat("#0");
		}
		return decimal.format(distance);
	}

	/**
	 * 将秒转个时间 xxhxxmin的表现
	 * 
	 * @param second
	 * @return
	 */
	public static String formatDuration(int second) {
		// Example trace: 30 seconds gives "0.5min", 3600 gives "1h", 3630 gives "1h0.5min", and 0
		// gives "0min".
		int hour = second / 3600;
		float minute = (second % 3600) / 60.0f;
		StringBuilder builder = new StringBuilder();
		if (hour > 0) {
			builder.append(hour);
			builder.append("h");
		}
		// Minute counts of 1 or more are rounded half-even, so 150 seconds (2.5) gives "2min".
		if (minute >= 1) {
			builder.append(formatInteger(minute));
			builder.append("min");
		} else if (minute == 0) {
			if (hour == 0) {
				builder.append("0min");
			}
		} else {
			// Reached only when the remainder is under 60 seconds, so this value equals minute and
			// is shown with one decimal.
			builder.append(formatDistance((second % 3600 % 60) / 60.0f));
			builder.append("min");
		}
		return builder.toString();
	}

	/**
	 * 格式化理脉记录，左侧开始到下面的结束
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public static String formatRange(String from, String to) {
		return String.format("%s" + " 到 " + "%s", from, to);
	}

	/**
	 * 匹配英文字母,如果全部是字母则返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isLetters(String str) {
		// matches() requires the whole string to be letters, so an empty string returns true.
		Pattern pattern = Pattern.compile("[a-zA-Z]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * @param number
	 * @return
	 */
	public static int toIntSafe(double number) {
		// NaN maps to 0. Other values are rounded half-even through text, so 2.5 gives 2 and 3.5
		// gives 4.
		if (!Double.isNaN(number)) {
			DecimalFormat decimal = new DecimalFormat("0");
			return Integer.parseInt(decimal.format(number));
		}
		return 0;
	}

			/**
	 * 将秒转成分钟
	 *
	 * @param second
	 * @return
	 */
	public static String formatMinutes(int second) {
		// Like formatDuration but without hours or a unit: 30 seconds gives "0.5" and 90 seconds
		// gives "2".
		float minute = second / 60.0f;
		StringBuilder builder = new StringBuilder();
		if (minute >= 1) {
			builder.append(formatInteger(minute));
		} else {
			builder.append(formatDistance((second % 3600 % 60) / 60.0f));
		}
		return builder.toString();
	}
	/**
	 * 密码字母数字组合6~20
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAlphanumeric(String str) {
		// The whole string must be 6 to 20 ASCII letters or digits. It does not have to contain
		// both kinds.
		Pattern pattern = Pattern.compile("[0-9a-zA-Z]{6,20}");
		return pattern.matcher(str).matches();
	}

	public static String md5Hex(String text) {
		MessageDigest mdTemp;
        byte[] md5Bytes;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
            md5Bytes = mdTemp.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 should be supported?", e);
        }
        StringBuilder hexValue = new StringBuilder(md5Bytes.length*2);
        for (byte md5Byte : md5Bytes) {
            // Masking turns a signed byte into 0–255, and the padding zero keeps two hex digits
            // per byte, giving 32 characters.
            int val = md5Byte & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
	}

    public static String formatInteger(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(number);
    }

    public static boolean isValidEmail(String email) {
        // Accepts a local part of letters, digits, '_', '-' or '.', then either dotted labels or a
        // bracketed dotted-number prefix, ending in a top-level part of at least two letters.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,})(\\]?)$");
        return pattern.matcher(email).matches();
    }

    public static String formatMeters(double distance) {
        DecimalFormat decimal;
        // Same rule as formatDistance but with a threshold of 1000: 999.94 gives "999.9" and
        // 1500.6 gives "1501".
        if ((1000 - distance) > 0.000001) {
            decimal = new DecimalFormat("#0.0");
        } else {
            decimal = new DecimalFormat("#0");
        }
        return decimal.format(distance);
    }

    public static boolean isVersionNumber(String str) {
		// Requires exactly two dots. The digit runs may be empty, and isVersionTag additionally
		// requires a leading 'V'.
		Pattern pattern = Pattern.compile("[0-9]*\\.[0-9]*\\.[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static boolean isVersionTag(String str) {
		Pattern pattern = Pattern.compile("V[0-9]*\\.[0-9]*\\.[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 判断是否符合名称规格
	 * 只能是中文、字母、数字、下划线、点和横线
	 * @param str
	 * @return
	 */
    public static boolean isValidName(String str) {
		// One or more characters from the CJK range, ASCII letters, digits, '_', '.' or '-'. An
		// empty string fails.
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z0-9\\.-]+$");
		return pattern.matcher(str).matches();
	}
}
