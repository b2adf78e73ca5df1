/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): the messages of one chat (a group or a user) and their unread count. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** The other side: the group id of a group chat. */
	public String getUserName() {
		return userName;
	}

	/** The live list, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getMsgCount() {
		return messages.size();
	}

	public EMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	/** The message with this id, now counted as read; null if this chat does not have it. */
	public EMMessage getMessage(String msgId) {
		EMMessage message = find(msgId);
		if (message != null) {
			message.unread = false;
		}
		return message;
	}

	public int getUnreadMsgCount() {
		int count = 0;
		synchronized (messages) {
			for (EMMessage message : messages) {
				if (message.unread) {
					count++;
				}
			}
		}
		return count;
	}

	public void markAllMessagesAsRead() {
		synchronized (messages) {
			for (EMMessage message : messages) {
				message.unread = false;
			}
		}
	}

	public void resetUnreadMsgCount() {
		markAllMessagesAsRead();
	}

	// like getMessage, without marking it read
	EMMessage find(String msgId) {
		synchronized (messages) {
			for (EMMessage message : messages) {
				if (message.msgId.equals(msgId)) {
					return message;
				}
			}
		}
		return null;
	}

	// kept in time order
	void addMessage(EMMessage message) {
		synchronized (messages) {
			int i = messages.size();
			while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) {
				i--;
			}
			messages.add(i, message);
		}
	}
}
