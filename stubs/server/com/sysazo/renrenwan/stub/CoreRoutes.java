package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the server stand-in (see StubServer): the paths that several areas share: sites, groups, task members, travel partners. */
class CoreRoutes {
	static void register(StubServer s) {
		// 站点列表
		s.route("site/new_list", call -> StubServer.ok(s.records("sites")));

		// 我加入的玩家群
		s.route("community/join/allcommunity", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			List<JsonObject> groups = new ArrayList<JsonObject>();
			for (JsonObject c : s.records("communities")) {
				if (contains(c.getAsJsonArray("members"), me.get("account_id").getAsString())) {
					groups.add(groupRow(s, c));
				}
			}
			JsonObject reply = StubServer.ok(StubServer.page(groups, call.intParam("offset", 0), call.intParam("size", 100)));
			reply.addProperty("total", groups.size());
			return reply;
		});

		// 群信息：领队的群（我在其中的那个，否则他的第一个），它的任务和成员，以及登录聊天用的账号
		s.route("community/getinfo", call -> {
			JsonObject me = s.account(call);
			JsonObject c = null;
			for (JsonObject g : s.where("communities", "leader_id", call.param("leader_id", ""))) {
				if (c == null || me != null && contains(g.getAsJsonArray("members"), me.get("account_id").getAsString())
						&& !contains(c.getAsJsonArray("members"), me.get("account_id").getAsString())) {
					c = g;
				}
			}
			if (me == null || c == null) {
				return StubServer.status("1", "没有该群");
			}
			JsonObject info = groupRow(s, c);
			info.addProperty("tour_leader_id", c.get("leader_id").getAsString());
			info.addProperty("task_name", info.get("task_theme").getAsString());
			info.addProperty("gonggao", c.get("gonggao").getAsString());
			info.addProperty("ring_letter_id", me.get("ring_letter_id").getAsString());
			info.addProperty("ring_letter_passwd", me.get("ring_letter_passwd").getAsString());
			JsonArray members = new JsonArray();
			for (JsonElement id : c.getAsJsonArray("members")) {
				members.add(member(s, c, id.getAsString()));
			}
			info.add("community_member", members);
			info.addProperty("community_member_total", "" + members.size());
			return StubServer.ok(info);
		});

		// 参与任务的成员
		s.route("leader/member/list", call -> {
			JsonObject task = s.find("tasks", "task_id", call.param("task_id", ""));
			List<JsonObject> members = new ArrayList<JsonObject>();
			if (task != null) {
				for (JsonElement id : task.getAsJsonArray("members")) {
					JsonObject a = s.find("accounts", "account_id", id.getAsString());
					JsonObject m = new JsonObject();
					m.addProperty("member_id", id.getAsString());
					m.addProperty("member_name", a.get("nick_name").getAsString());
					m.addProperty("avatar", a.get("avatar").getAsString());
					members.add(m);
				}
			}
			JsonObject reply = StubServer.ok(StubServer.page(members, call.intParam("offset", 0), call.intParam("size", 10)));
			reply.addProperty("total", members.size());
			return reply;
		});

		// 我的出游人
		s.route("membership/travel_partner", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			List<JsonObject> partners = s.where("travel_partners", "account_id", me.get("account_id").getAsString());
			JsonObject reply = StubServer.ok(StubServer.page(partners, call.intParam("offset", 0), call.intParam("size", 10)));
			reply.addProperty("total", partners.size());
			return reply;
		});
	}

	/** A group as the group lists show it: the group with its leader and its task. */
	static JsonObject groupRow(StubServer s, JsonObject c) {
		JsonObject leader = s.find("leaders", "leader_id", c.get("leader_id").getAsString());
		JsonObject task = s.find("tasks", "task_id", c.get("task_id").getAsString());
		JsonObject row = new JsonObject();
		for (String f : new String[] { "community_id", "community_name", "ring_letter_community_id", "leader_id", "community_switch" }) {
			row.add(f, c.get(f));
		}
		row.add("leader_name", leader.get("leader_name"));
		row.add("avatar", leader.get("personal_photo"));
		row.add("personal_photo", leader.get("personal_photo"));
		for (String f : new String[] { "task_id", "task_theme", "set_place", "starting_time", "left_stock", "total_stock", "task_status", "biaoqian" }) {
			row.add(f, task.get(f));
		}
		row.addProperty("status", "1");
		return row;
	}

	/** A member of a group as the member lists show it: the account's name, picture and chat id. */
	static JsonObject member(StubServer s, JsonObject c, String id) {
		JsonObject a = s.find("accounts", "account_id", id);
		JsonObject m = new JsonObject();
		m.addProperty("uid", id);
		m.addProperty("member_id", id);
		m.addProperty("community_id", c.get("community_id").getAsString());
		m.addProperty("nick_name", a.get("nick_name").getAsString());
		m.addProperty("avatar", a.get("avatar").getAsString());
		m.addProperty("ring_letter_id", a.get("ring_letter_id").getAsString());
		boolean leader = s.find("leaders", "account_id", id) != null;
		m.addProperty("account_type", leader ? "1" : "2");
		m.addProperty("member_type", leader ? "1" : "2");
		return m;
	}

	static boolean contains(JsonArray values, String value) {
		for (JsonElement e : values) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
