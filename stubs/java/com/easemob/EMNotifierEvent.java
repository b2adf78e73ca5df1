/* Stand-in for the Easemob chat SDK 2.x (com.easemob): a chat event with its data (the EMMessage for EventNewMessage). */
package com.easemob;

public class EMNotifierEvent {

	/**
	 * Only EventNewMessage exists here, while the SDK's Event enum has further kinds, such as read
	 * and delivery acks.
	 */
	public enum Event {
		EventNewMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
