/* Stand-in for the Umeng social SDK (com.umeng.socialize.utils): its log helper, writing to android.util.Log. */
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
