/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): the signed-in user's groups and their
 * message blocking, kept in the in-memory chat store (ChatStore). The "server" calls answer at once.
 */
package com.easemob.chat;

import java.util.Hashtable;
import java.util.Map;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	// groups of the signed-in user, by group id
	private final Map<String, EMGroup> groups = new Hashtable<String, EMGroup>();
	private String groupsUser;

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Loads the groups the signed-in user is a member of. */
	public synchronized void loadAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		groups.clear();
		groupsUser = user;
		if (user == null) {
			return;
		}
		ChatStore store = ChatStore.get();
		synchronized (store) {
			for (ChatStore.Group group : store.groups.values()) {
				if (group.members.contains(user)) {
					groups.put(group.id, new EMGroup(group.id, group.blockedBy.contains(user)));
				}
			}
		}
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		ChatStore.Group group = group(groupId);
		EMGroup result = new EMGroup(groupId, ChatStore.get().isBlocked(group.id, groupsUser));
		groups.put(groupId, result);
		return result;
	}

	/** The signed-in user gets no new messages of this group until unblocked. */
	public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
		setBlocked(groupId, true);
	}

	public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
		setBlocked(groupId, false);
	}

	private void setBlocked(String groupId, boolean blocked) throws EaseMobException {
		ChatStore.Group group = group(groupId);
		ChatStore.get().setBlocked(group, groupsUser, blocked);
		EMGroup known = groups.get(groupId);
		if (known != null) {
			known.msgBlocked = blocked;
		}
	}

	// the store's group, when the signed-in user is a member
	private ChatStore.Group group(String groupId) throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		if (!user.equals(groupsUser)) {
			loadAllGroups();
		}
		ChatStore.Group group = ChatStore.get().group(groupId, user);
		if (group == null) {
			throw new EaseMobException("group not found: " + groupId);
		}
		return group;
	}
}
