/* Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): the notification tap that opened an activity. */
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	/** The custom content (JSON text) the push carried. */
	public String getCustomContent() {
		return customContent;
	}
}
