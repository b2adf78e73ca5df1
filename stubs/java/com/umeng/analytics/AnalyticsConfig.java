/* Stand-in for the Umeng analytics SDK (com.umeng.analytics): app key and channel; kept, never sent. */
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

	private static String appkey;
	private static String channel;

	public static void setAppkey(Context context, String key) {
		appkey = key;
	}

	public static void setChannel(String name) {
		channel = name;
	}
}
