package com.sysazo.renrenwan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前时间的文字, for the "上次更新时间" line of a pull-to-refresh list.
 */
public class TimeUtils {

	public static String getTimeNow() {
		// Local time without a year, e.g. "08-07 14:05".
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}
}
