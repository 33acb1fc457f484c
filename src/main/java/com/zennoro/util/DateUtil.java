/*
 * Formats and parses dates and times with SimpleDateFormat and Calendar, in the device's default
 * time zone. Timestamps passed in as longs are epoch seconds and are multiplied by 1000 before
 * use. Most methods catch parse or format errors and return null. isValidDate returns false on any
 * exception instead.
 */
package com.zennoro.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 关于时间的工具类
 * 
 * 
 */
public class DateUtil {

	/**
	 * 格式化日期时间
	 *
	 * @param year
	 *            年
	 * @param monthOfYear
	 *            月
	 * @param dayOfMonth
	 *            日
	 * @return
	 */
	public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
		// The "00" pattern pads single digits, and the month is shifted by one because Calendar
		// months start at 0, so formatDate(year, 0, 5) yields "<year>-01-05".
		DecimalFormat formatter = new DecimalFormat("00");
		return new StringBuilder().append(year).append("-").append(formatter.format(monthOfYear + 1)).append("-")
				.append(formatter.format(dayOfMonth)).toString();
	}

	/**
	 * 格式化时间.如果是当天的,则返回时间,否则返回日期
	 * 
	 * @param loalTime
	 *            当地时间,不包括毫秒.单位:秒
	 * @return 格式化后的时间
	 */
	public static String formatTimeOrDate(long loalTime) {
		String result = null;
		try {
			// 格式化当前时间
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// Today's date is formatted and then re-parsed with " 00:00:00" appended, which gives
			// the epoch-second value of local midnight.
			String dateTime = df.format(new Date());
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			// 获得当天的起始时间
			dateTime += " 00:00:00";
			long tillToday = df.parse(dateTime).getTime() / 1000;
			// 如果返回的时间大于当天的起始时间,
			if (tillToday < loalTime) {
				// The comparison is strict, so a time exactly at midnight is shown as a date. Any
				// later time today is shown as "HH:mm".
				df = new SimpleDateFormat("HH:mm", Locale.CHINA);
				result = df.format(new Date(loalTime * 1000));
			} else {
				// 显示日期
				df = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
				result = df.format(new Date(loalTime * 1000));
			}

		} catch (Exception e) {
			// On any failure the method returns null, not an empty string.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 格式化当前时间
	 * 
	 * @param mFormat
	 * @return
	 */
	public static String formatNow(SimpleDateFormat mFormat) {
		long now = System.currentTimeMillis();
		return mFormat.format(new Date(now));
	}

	/**
	 * 用加减的方法计算时间
	 * 
	 * @param date
	 *            需要计算的时间
	 * @param day
	 *            加上多少天
	 * @return
	 */
	public static Date addDays(Date date, int day) {
		Date dates = date;
		// When day is 0, the same Date instance is returned rather than a new one.
		if (day != 0) {
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setTime(date);
			// Calendar is lenient here, so an overflowing day rolls into the next or previous
			// month. For example, day 30 plus 5 in a 31-day month becomes day 4 of the next month,
			// and negative values go backwards.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
			dates = calendar.getTime();
		}
		return dates;
	}

	/**
	 * 判断日期是否是"yyyy-MM-dd"的格式,验证日期是否是一个真实存在的日期
	 * 
	 * @param date
	 *            要验证的日期
	 * @return
	 */
	public static boolean isValidDate(String date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects impossible values such as month 13 or day 30 of February,
		// which a lenient parser would roll over.
		simpleDateFormat.setLenient(false);
		try {
			simpleDateFormat.parse(date);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 格式化时间.显示月日 时分
	 * 
	 * @param serverTime
	 *            时间戳,以秒为单位
	 * @return 格式化后的时间
	 */
	public static String formatMonthDayTime(long serverTime) {
		String date = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
			// serverTime is in seconds, so it is scaled to milliseconds.
			date = df.format(new Date(serverTime * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDateTime(String timeStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = df.parse(timeStr);
		} catch (ParseException e) {
			// Returns null when the text does not match "yyyy-MM-dd HH:mm:ss".
			e.printStackTrace();
		}
		return date;
	}

	public static String extractHourMinute(String timeStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sTime = null;
		try {
			// 先校验格式
			df.parse(timeStr);
			String[] sTimes = timeStr.split(" ");
			// After the format check, the part after the first space is cut to its first five
			// characters, for example "08:30:15" to "08:30". On a ParseException the result stays
			// null.
			sTime = sTimes[1].substring(0, 5);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sTime;
	}

	public static String toHourMinute(String timeStr) {
		SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
		String time = null;
		try {
			// Re-formats "HH:mm:ss" as "HH:mm", for example "08:30:15" to "08:30", and returns
			// null if parsing fails.
			Date date = df1.parse(timeStr);
			time = df2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
