/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): one chat message as the signed-in user sees it. */
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isAcked;

	Type type;
	MessageBody body;
	String msgId;
	long msgTime;
	String from;
	String to;
	ChatType chatType = ChatType.Chat;
	boolean listened;
	boolean unread;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		msgId = String.valueOf(nextId.incrementAndGet());
		msgTime = System.currentTimeMillis();
	}

	/** A new message of the signed-in user; add a body and a receiver, then EMChatManager.sendMessage. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.listened = true;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	/** The receiver: a user id, or the group id for a group chat. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public boolean isListened() {
		return listened;
	}

	public void setListened(boolean listened) {
		this.listened = listened;
	}
}
