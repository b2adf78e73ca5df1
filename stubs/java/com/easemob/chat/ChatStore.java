/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): the chat server's side, kept in memory.
 * Read once from the JSON file named by the system property renrenwan.chatstore (default
 * stubs/chat-store.json, relative to the working dir): accounts (ring_letter_id, passwd) and groups
 * (ring_letter_community_id, name, members, messages). Messages are kept as JSON records; every
 * signed-in user gets its own EMMessage copies of them. Attachment urls without a scheme are files
 * next to the store file.
 */
package com.easemob.chat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

/**
 * Built once by get and shared by every caller: group records come from the store file, private
 * records exist only in memory after add, and toRecord and toMessage turn messages into records
 * and back, so each viewer gets its own direction and read flags.
 */
class ChatStore {

	static class Group {
		String id;
		String name;
		List<String> members = new ArrayList<String>();
		List<JSONObject> records = new ArrayList<JSONObject>();
		Set<String> blockedBy = new HashSet<String>();
	}

	private static ChatStore instance;

	private final Map<String, String> accounts = new HashMap<String, String>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	// messages between two users, by receiver
	private final List<JSONObject> privateRecords = new ArrayList<JSONObject>();
	private File dir;

	static synchronized ChatStore get() {
		if (instance == null) {
			instance = new ChatStore();
			instance.load(new File(System.getProperty("renrenwan.chatstore", "stubs/chat-store.json")));
		}
		return instance;
	}

	private void load(File file) {
		dir = file.getAbsoluteFile().getParentFile();
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject root = new JSONObject(out.toString("UTF-8"));
			JSONArray accountList = root.optJSONArray("accounts");
			for (int i = 0; accountList != null && i < accountList.length(); i++) {
				JSONObject a = accountList.getJSONObject(i);
				accounts.put(a.getString("ring_letter_id"), a.getString("passwd"));
			}
			JSONArray groupList = root.optJSONArray("groups");
			for (int i = 0; groupList != null && i < groupList.length(); i++) {
				JSONObject g = groupList.getJSONObject(i);
				Group group = new Group();
				group.id = g.getString("ring_letter_community_id");
				group.name = g.optString("name");
				JSONArray members = g.optJSONArray("members");
				for (int j = 0; members != null && j < members.length(); j++) {
					group.members.add(members.getString(j));
				}
				JSONArray messages = g.optJSONArray("messages");
				for (int j = 0; messages != null && j < messages.length(); j++) {
					JSONObject record = messages.getJSONObject(j);
					if (!record.has("id")) {
						// A record without an id gets the group id and its place in the file; for
						// example, the third message of group g1 becomes g1_2. The number is taken
						// before the sort by time.
						record.put("id", group.id + "_" + j);
					}
					record.put("to", group.id);
					record.put("group", true);
					group.records.add(record);
				}
				// oldest first
				Collections.sort(group.records, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(a.optLong("time"), b.optLong("time"));
					}
				});
				groups.put(group.id, group);
			}
		} catch (Exception e) {
			// Any read or parse error is only logged. Whatever was loaded before the error stays,
			// and get never retries because instance is already set.
			Log.w("ChatStore", "chat store not read: " + file.getAbsolutePath(), e);
		}
	}

	synchronized boolean accepts(String user, String passwd) {
		return user != null && accounts.containsKey(user) && accounts.get(user).equals(passwd);
	}

	synchronized Group group(String id, String member) {
		Group group = groups.get(id);
		return group != null && group.members.contains(member) ? group : null;
	}

	/** The records a user sees, by conversation id: its groups, and the private messages to or from it. */
	synchronized Map<String, List<JSONObject>> recordsOf(String user) {
		Map<String, List<JSONObject>> result = new LinkedHashMap<String, List<JSONObject>>();
		for (Group group : groups.values()) {
			if (group.members.contains(user)) {
				result.put(group.id, new ArrayList<JSONObject>(group.records));
			}
		}
		for (JSONObject record : privateRecords) {
			String from = record.optString("from");
			String to = record.optString("to");
			// A private record is filed under the other party's id. A record that has the user on
			// neither side is skipped.
			String other = user.equals(to) ? from : user.equals(from) ? to : null;
			if (other != null) {
				if (!result.containsKey(other)) {
					result.put(other, new ArrayList<JSONObject>());
				}
				result.get(other).add(record);
			}
		}
		return result;
	}

	synchronized boolean isBlocked(String groupId, String user) {
		Group group = groups.get(groupId);
		return group != null && group.blockedBy.contains(user);
	}

	synchronized void setBlocked(Group group, String user, boolean blocked) {
		if (blocked) {
			group.blockedBy.add(user);
		} else {
			group.blockedBy.remove(user);
		}
	}

	/** Keeps a sent message; false when it goes to a group the sender is not in. */
	synchronized boolean add(EMMessage message) throws JSONException {
		JSONObject record = toRecord(message);
		if (message.chatType == EMMessage.ChatType.GroupChat) {
			Group group = group(message.to, message.from);
			if (group == null) {
				return false;
			}
			record.put("group", true);
			group.records.add(record);
		} else {
			privateRecords.add(record);
		}
		return true;
	}

	/** A url of the store: a scheme-less one names a file next to the store file. */
	String resolve(String url) {
		if (url == null || url.length() == 0 || url.contains("://")) {
			return url;
		}
		return new File(dir, url).toURI().toString();
	}

	/** The message of a record as the viewer sees it (sent by the viewer or received). */
	EMMessage toMessage(JSONObject record, String viewer) {
		EMMessage.Type type = EMMessage.Type.valueOf(record.optString("type", "TXT"));
		String from = record.optString("from");
		EMMessage message = new EMMessage(type, from.equals(viewer) ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
		message.msgId = record.optString("id", message.msgId);
		message.msgTime = record.optLong("time", message.msgTime);
		message.from = from;
		message.to = record.optString("to");
		message.chatType = record.optBoolean("group") ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
		message.status = EMMessage.Status.SUCCESS;
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		message.unread = received;
		message.listened = !received;
		switch (type) {
		case TXT:
			message.body = new TextMessageBody(record.optString("text"));
			break;
		case LOCATION:
			message.body = new LocationMessageBody(record.optString("address"), record.optDouble("latitude"),
					record.optDouble("longitude"));
			break;
		case IMAGE: {
			ImageMessageBody body = new ImageMessageBody();
			body.thumbnailUrl = resolve(record.optString("thumbnail_url", null));
			message.body = fileBody(body, record);
			break;
		}
		case VOICE: {
			VoiceMessageBody body = new VoiceMessageBody();
			body.length = record.optInt("length");
			message.body = fileBody(body, record);
			break;
		}
		case VIDEO: {
			VideoMessageBody body = new VideoMessageBody();
			body.thumbnailUrl = resolve(record.optString("thumbnail_url", null));
			body.length = record.optInt("length");
			body.fileLength = record.optLong("file_length");
			message.body = fileBody(body, record);
			break;
		}
		default:
			message.body = fileBody(new FileMessageBody() {
			}, record);
			break;
		}
		return message;
	}

	private FileMessageBody fileBody(FileMessageBody body, JSONObject record) {
		body.fileName = record.optString("file_name", null);
		body.remoteUrl = resolve(record.optString("remote_url", null));
		body.secret = record.optString("secret", "");
		return body;
	}

	private JSONObject toRecord(EMMessage message) throws JSONException {
		JSONObject record = new JSONObject();
		record.put("id", message.msgId);
		record.put("time", message.msgTime);
		record.put("from", message.from);
		record.put("to", message.to);
		record.put("type", message.type.name());
		MessageBody body = message.body;
		if (body instanceof TextMessageBody) {
			record.put("text", ((TextMessageBody) body).message);
		} else if (body instanceof LocationMessageBody) {
			LocationMessageBody loc = (LocationMessageBody) body;
			record.put("address", loc.address);
			record.put("latitude", loc.latitude);
			record.put("longitude", loc.longitude);
		} else if (body instanceof FileMessageBody) {
			FileMessageBody file = (FileMessageBody) body;
			record.put("file_name", file.fileName);
			record.put("remote_url", file.remoteUrl);
			record.put("secret", file.secret);
			if (body instanceof ImageMessageBody) {
				record.put("thumbnail_url", ((ImageMessageBody) body).thumbnailUrl);
			} else if (body instanceof VoiceMessageBody) {
				record.put("length", ((VoiceMessageBody) body).length);
			} else if (body instanceof VideoMessageBody) {
				VideoMessageBody video = (VideoMessageBody) body;
				record.put("thumbnail_url", video.thumbnailUrl);
				record.put("length", video.length);
				record.put("file_length", video.fileLength);
			}
		}
		return record;
	}
}
