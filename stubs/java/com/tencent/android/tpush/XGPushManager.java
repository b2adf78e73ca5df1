/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): no push service is reached; it
 * keeps what is set. A notification tap is an activity intent with the extra "custom_content".
 */
package com.tencent.android.tpush;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

	/** Extra of a launch intent that came from a push notification tap. */
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	private static Context registered;
	private static final Map<Integer, XGBasicPushNotificationBuilder> builders = new HashMap<Integer, XGBasicPushNotificationBuilder>();

	/**
	 * Only keeps the context; XG registers the device for push.
	 */
	public static void registerPush(Context context) {
		registered = context.getApplicationContext();
	}

	/** The tap that opened the activity (told once), or null when it was not opened from a push. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return new XGPushClickedResult(content);
	}

	public static void setPushNotificationBuilder(Context context, int notificationBuilderId, XGBasicPushNotificationBuilder builder) {
		builders.put(notificationBuilderId, builder);
	}
}
