/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): sign-in, conversations and sending,
 * against the in-memory chat store (ChatStore). Callbacks of login and sendMessage run on the
 * calling thread; attachments of loaded messages (and files asked for with downloadFile) are fetched
 * on a background thread, which also tells the download callbacks; EMEventListeners hear about sent
 * messages on the main looper.
 */
package com.easemob.chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private volatile String currentUser;
	// conversations of every user that signed in, by conversation id
	private final Map<String, Hashtable<String, EMConversation>> chatsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
	private final List<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
	private final ExecutorService downloader = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "easemob-download");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Accepted when the chat store knows the pair; the user stays signed in until the next login. */
	public void login(String username, String password, EMCallBack callback) {
		if (ChatStore.get().accepts(username, password)) {
			currentUser = username;
			callback.onSuccess();
		} else {
			callback.onError(1, "invalid user or password");
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** Brings the signed-in user's conversations up to date with the store (blocked groups get nothing new). */
	public void loadAllConversations() {
		String user = currentUser;
		if (user == null) {
			return;
		}
		ChatStore store = ChatStore.get();
		Hashtable<String, EMConversation> chats = chatsOf(user);
		for (Map.Entry<String, List<JSONObject>> entry : store.recordsOf(user).entrySet()) {
			EMConversation conversation = conversationOf(chats, entry.getKey());
			boolean blocked = store.isBlocked(entry.getKey(), user);
			for (JSONObject record : entry.getValue()) {
				if (conversation.find(record.optString("id")) != null) {
					continue;
				}
				EMMessage message = store.toMessage(record, user);
				if (message.direct == EMMessage.Direct.RECEIVE && blocked) {
					continue;
				}
				// received, or sent by this user from elsewhere: the attachment is fetched here
				fetchAttachment(message);
				conversation.addMessage(message);
			}
		}
	}

	/** The conversation with a user or group, made empty when there is none yet. */
	public EMConversation getConversation(String username) {
		return conversationOf(chatsOf(currentUser), username);
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return chatsOf(currentUser);
	}

	/**
	 * Sends as the signed-in user: the message joins its conversation, its attachment is served
	 * from its file, the store keeps it for the other members, and the listeners hear of it.
	 */
	public void sendMessage(final EMMessage message, EMCallBack callback) {
		String user = currentUser;
		message.status = EMMessage.Status.INPROGRESS;
		if (user == null) {
			failed(message, callback, "not logged in");
			return;
		}
		message.from = user;
		message.direct = EMMessage.Direct.SEND;
		message.msgTime = System.currentTimeMillis();
		EMConversation conversation = getConversation(message.to);
		if (conversation.find(message.msgId) == null) {
			conversation.addMessage(message);
		}
		if (message.body instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.body;
			if (body.localUrl == null || !new File(body.localUrl).exists()) {
				failed(message, callback, "file not found: " + body.localUrl);
				return;
			}
			body.remoteUrl = new File(body.localUrl).toURI().toString();
			if (body instanceof ImageMessageBody) {
				((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
			} else if (body instanceof VideoMessageBody && ((VideoMessageBody) body).localThumb != null) {
				((VideoMessageBody) body).thumbnailUrl = new File(((VideoMessageBody) body).localThumb).toURI().toString();
			}
		}
		boolean kept;
		try {
			kept = ChatStore.get().add(message);
		} catch (JSONException e) {
			kept = false;
		}
		if (!kept) {
			failed(message, callback, "not a member of group " + message.to);
			return;
		}
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onSuccess();
		}
		// Sending raises EventNewMessage here, which the SDK raises only for incoming messages.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
				for (EMEventListener listener : listeners) {
					listener.onEvent(event);
				}
			}
		});
	}

	/**
	 * Fetches a file of the chat service (a message's remote url) to a local path on a background
	 * thread, then tells the callback there. The headers (e.g. "share-secret") are what the service
	 * asks for; the store's files need none.
	 */
	public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers,
			final EMCallBack callback) {
		downloader.execute(new Runnable() {
			@Override
			public void run() {
				File target = new File(localPath);
				target.getParentFile().mkdirs();
				if (remoteUrl != null && download(remoteUrl, target)) {
					// Progress is reported only once, at 100, after the whole file is written,
					// while the SDK reports it as the file comes in.
					callback.onProgress(100, null);
					callback.onSuccess();
				} else {
					callback.onError(1, "download failed: " + remoteUrl);
				}
			}
		});
	}

	/** Tells the sender's copy of the message that it has been read. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException("not logged in");
		}
		Hashtable<String, EMConversation> senderChats;
		synchronized (chatsByUser) {
			senderChats = chatsByUser.get(from);
		}
		if (senderChats != null) {
			for (EMConversation conversation : senderChats.values()) {
				EMMessage message = conversation.find(msgId);
				if (message != null) {
					// Unlike the SDK, no read-ack event goes to the sender; it sees the ack only
					// through isAcked.
					message.isAcked = true;
				}
			}
		}
	}

	public void registerEventListener(EMEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	private void failed(EMMessage message, EMCallBack callback, String error) {
		message.status = EMMessage.Status.FAIL;
		if (callback != null) {
			callback.onError(1, error);
		}
	}

	private Hashtable<String, EMConversation> chatsOf(String user) {
		if (user == null) {
			return new Hashtable<String, EMConversation>();
		}
		synchronized (chatsByUser) {
			Hashtable<String, EMConversation> chats = chatsByUser.get(user);
			if (chats == null) {
				chats = new Hashtable<String, EMConversation>();
				chatsByUser.put(user, chats);
			}
			return chats;
		}
	}

	private EMConversation conversationOf(Hashtable<String, EMConversation> chats, String id) {
		synchronized (chats) {
			EMConversation conversation = chats.get(id);
			if (conversation == null) {
				conversation = new EMConversation(id);
				chats.put(id, conversation);
			}
			return conversation;
		}
	}

	/**
	 * Local places of a loaded attachment, fetched at once (the message is INPROGRESS meanwhile):
	 * images (full size and thumbnail, in the image folder), voice files, and video thumbnails; the
	 * video itself is fetched by whoever plays it.
	 */
	private void fetchAttachment(final EMMessage message) {
		if (!(message.body instanceof FileMessageBody)) {
			return;
		}
		final FileMessageBody body = (FileMessageBody) message.body;
		if (body.remoteUrl == null) {
			return;
		}
		PathUtil paths = PathUtil.getInstance();
		final List<String> urls = new ArrayList<String>();
		final List<File> targets = new ArrayList<File>();
		switch (message.type) {
		case IMAGE: {
			String thumbnailUrl = ((ImageMessageBody) body).thumbnailUrl;
			body.localUrl = new File(paths.getImagePath(), fileName(body.remoteUrl)).getAbsolutePath();
			urls.add(body.remoteUrl);
			targets.add(new File(body.localUrl));
			if (thumbnailUrl != null && !fileName(thumbnailUrl).equals(fileName(body.remoteUrl))) {
				urls.add(thumbnailUrl);
				targets.add(new File(paths.getImagePath(), fileName(thumbnailUrl)));
			}
			break;
		}
		case VOICE:
			body.localUrl = new File(paths.getVoicePath(), fileName(body.remoteUrl)).getAbsolutePath();
			urls.add(body.remoteUrl);
			targets.add(new File(body.localUrl));
			break;
		case VIDEO: {
			VideoMessageBody video = (VideoMessageBody) body;
			video.localUrl = new File(paths.getVideoPath(), fileName(body.remoteUrl)).getAbsolutePath();
			if (video.thumbnailUrl != null) {
				video.localThumb = new File(paths.getVideoPath(), "th_" + fileName(video.thumbnailUrl)).getAbsolutePath();
				urls.add(video.thumbnailUrl);
				targets.add(new File(video.localThumb));
			}
			break;
		}
		default:
			break;
		}
		for (int i = targets.size() - 1; i >= 0; i--) {
			if (targets.get(i).exists()) {
				urls.remove(i);
				targets.remove(i);
			}
		}
		if (targets.isEmpty()) {
			return;
		}
		body.downloaded = false;
		message.status = EMMessage.Status.INPROGRESS;
		downloader.execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = true;
				for (int i = 0; i < targets.size(); i++) {
					ok &= download(urls.get(i), targets.get(i));
				}
				message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
				body.downloadEnded(ok);
			}
		});
	}

	private static String fileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	private static boolean download(String url, File target) {
		File part = new File(target.getPath() + ".part");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return part.renameTo(target);
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}
}
