/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): a chat group as the signed-in user sees it. */
package com.easemob.chat;

public class EMGroup {

	final String groupId;
	boolean msgBlocked;

	EMGroup(String groupId, boolean msgBlocked) {
		this.groupId = groupId;
		this.msgBlocked = msgBlocked;
	}

	/** True while the signed-in user blocks this group's messages. */
	public boolean isMsgBlocked() {
		return msgBlocked;
	}
}
