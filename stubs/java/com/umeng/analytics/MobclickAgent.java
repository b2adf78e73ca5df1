/* Stand-in for the Umeng analytics SDK (com.umeng.analytics): page statistics; nothing is recorded or sent. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Empty here; Umeng records a session start.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
