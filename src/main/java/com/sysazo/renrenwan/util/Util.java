package com.sysazo.renrenwan.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化和 ListView 高度计算的工具方法。
 * The time arguments are server times: unix seconds as strings.
 */
public class Util {

	// 把秒数字符串按给定格式输出
	private static String format(String cc_time, String pattern) {
		// trim allows surrounding spaces; null or non-numeric text throws.
		long lcc_time = Long.valueOf(cc_time.trim());
		// Seconds become milliseconds as a long, e.g. "1438927500" becomes 1438927500000. The date
		// is formatted in the device's time zone.
		return new SimpleDateFormat(pattern).format(new Date(lcc_time * 1000L));
	}

	/**
	 * 年月日, e.g. "2015年08月07日". The adapters also use it as the key that groups rows by day.
	 */
	public static String getStrTime(String cc_time) {
		return format(cc_time, "yyyy年MM月dd日");
	}

	/** 日, unpadded like SimpleDateFormat "d" on the adapters' side, e.g. "7". */
	public static String getStrTimeDay(String cc_time) {
		return format(cc_time, "d");
	}

	/** 年, in the form of SimpleDateFormat "y", e.g. "2015". */
	public static String getStrTimeYear(String cc_time) {
		return format(cc_time, "y");
	}

	/** 月, unpadded like SimpleDateFormat "M", e.g. "8". */
	public static String getStrTimeM(String cc_time) {
		return format(cc_time, "M");
	}

	/** 月日 for this year's dates, e.g. "08月07日". */
	public static String getStrTimeMus(String cc_time) {
		return format(cc_time, "MM月dd日");
	}

	/** 评论和团购开始日期, e.g. "2015-08-07". */
	public static String getStrProTime(String cc_time) {
		return format(cc_time, "yyyy-MM-dd");
	}

	/** 完整时间, e.g. "2015-08-07 14:05". */
	public static String getTimeAll(String cc_time) {
		return format(cc_time, "yyyy-MM-dd HH:mm");
	}

	/** 日历日期, unpadded "yyyy年M月d日" as NewCalendarAdapter builds it, e.g. "2015年8月7日". */
	public static String getStrCalendarTime(String cc_time) {
		return format(cc_time, "yyyy年M月d日");
	}

	/** 秒杀开抢时间, e.g. "08月07日 10:00". */
	public static String getStrTimeTimeSeck(String cc_time) {
		return format(cc_time, "MM月dd日 HH:mm");
	}

	/**
	 * 去掉价格小数点后多余的 0 和点: "12.50" gives "12.5", "12.00" gives "12". A price without a dot
	 * stays as it is.
	 */
	public static String subZeroAndDot(String s) {
		// The index must be above 0, so a price with no dot, or one starting with a dot like
		// ".50", is left unchanged, and "100" keeps its zeros.
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	/**
	 * 在 ScrollView 里的 ListView: 按全部行（含分割线）的高度设定 ListView 的高度，让它完整显示。
	 * Call it after the adapter's data has changed.
	 */
	public static void setListViewHot(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left as it is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		// Before the first layout getWidth() is 0, so rows are measured with no width limit.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < count; i++) {
			// Every row is built anew for measuring, so the cost grows with the row count.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// e.g. 3 rows of 100 px, a 1 px divider and 10 px padding top and bottom give 300 + 2 + 20
		// = 322.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/** The same full-height fit, for the comment list (an XListView, so header and footer count too). */
	public static void setListViewClass(ListView listView) {
		setListViewHot(listView);
	}
}
