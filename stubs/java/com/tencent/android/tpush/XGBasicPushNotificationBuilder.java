/* Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): how push notifications are built. */
package com.tencent.android.tpush;

import android.app.Notification;
import android.content.Context;

public class XGBasicPushNotificationBuilder {

	private int flags;

	public XGBasicPushNotificationBuilder setFlags(int flags) {
		this.flags = flags;
		return this;
	}

	public Notification buildNotification(Context context) {
		Notification notification = new Notification.Builder(context).build();
		notification.flags |= flags;
		return notification;
	}
}
