/*
 * Formats chat message times relative to now and decides when two messages are close enough in
 * time to share one time stamp.
 */
package com.sysazo.renrenwan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天消息的时间显示。
 */
public class DateUtils {

	// 两条消息相隔不到 30 秒时，后一条不再显示时间
	private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

	/**
	 * 今天: "14:05"; 昨天: "昨天 14:05"; this year: "8月7日 14:05"; older: "2014年8月7日 14:05".
	 */
	public static String getTimestampString(Date messageDate) {
		Calendar now = Calendar.getInstance();
		Calendar msg = Calendar.getInstance();
		msg.setTime(messageDate);
		String pattern;
		if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
			// The difference in day of year is taken only when both dates fall in the same year; a
			// message from 31 December seen on 1 January goes to the full-date pattern, not to
			// "昨天".
			int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				pattern = "HH:mm";
			} else if (days == 1) {
				pattern = "昨天 HH:mm";
			} else {
				pattern = "M月d日 HH:mm";
			}
		} else {
			pattern = "yyyy年M月d日 HH:mm";
		}
		// A new SimpleDateFormat is made on each call and uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(messageDate);
	}

	/** 两个时间（毫秒）是否相隔不到 30 秒 */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
	}

	/** 视频长度: 秒数转成 "mm:ss", e.g. 75 gives "01:15". */
	public static String toTimeBySecond(int second) {
		// The minutes are not capped at 59: 3700 seconds gives "61:40".
		return String.format("%02d:%02d", second / 60, second % 60);
	}
}
