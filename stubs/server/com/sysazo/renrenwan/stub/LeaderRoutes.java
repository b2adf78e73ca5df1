package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the server stand-in (see StubServer): the paths of leader lists, leader pages and comments. */
class LeaderRoutes {
	static void register(StubServer s) {
		// 领队分类
		s.route("product/bustour/leader_type", call -> StubServer.ok(s.records("leader_types")));

		// 跟着领队玩：本站点领队未出发的任务，type_id 0 为全部
		s.route("leader/list", call -> {
			JsonObject me = s.account(call);
			String type = call.param("type_id", "0");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : s.records("tasks")) {
				JsonObject leader = s.find("leaders", "leader_id", str(t, "leader_id"));
				if (leader == null || !str(leader, "site_id").equals(call.param("site_id", "")) || departed(t)
						|| !(type.equals("0") || type.equals(str(t, "type_id")))) {
					continue;
				}
				JsonObject row = new JsonObject();
				for (String f : new String[] { "type_id", "leader_id", "task_id", "task_theme", "set_place", "starting_time",
						"left_stock", "total_stock", "task_status", "biaoqian" }) {
					row.add(f, t.get(f));
				}
				row.add("leader_name", leader.get("leader_name"));
				row.add("personal_photo", leader.get("personal_photo"));
				// 0 已加入该任务的群, 1 未加入
				row.addProperty("status", joined(s, me, str(t, "task_id")) ? "0" : "1");
				rows.add(row);
			}
			return paged(rows, call, 10);
		});

		// 领队详情
		s.route("leader/detail", call -> {
			JsonObject l = leader(s, call.param("leader_id", ""));
			if (l == null) {
				return StubServer.status("1", "没有该领队");
			}
			JsonObject info = new JsonObject();
			info.add("tour_leader_id", l.get("leader_id"));
			info.add("leader_name", l.get("leader_name"));
			info.add("leader_avatar", l.get("personal_photo"));
			for (String f : new String[] { "leader_img_1", "leader_img_2", "leader_img_3", "star_level", "biaoqian",
					"signature", "leader_address" }) {
				info.add(f, l.get(f));
			}
			info.addProperty("north_latitude", str(l, "latitude"));
			info.addProperty("east_longitude", str(l, "longitude"));
			info.addProperty("comment_count", "" + s.where("leader_comments", "uid", str(l, "account_id")).size());
			return StubServer.ok(info);
		});

		// 领队的任务：status 0 近期（未出发），1 历史（已出发）
		s.route("leader/task/list", call -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : s.where("tasks", "leader_id", call.param("leader_id", ""))) {
				String status = departed(t) ? "1" : "0";
				if (!status.equals(call.param("status", "0"))) {
					continue;
				}
				JsonObject row = new JsonObject();
				for (String f : new String[] { "task_id", "task_theme", "starting_time", "set_place", "left_stock",
						"total_stock", "task_status" }) {
					row.addProperty(f, str(t, f));
				}
				row.addProperty("status", status);
				row.addProperty("image", "{base}img/task_" + str(t, "task_id") + ".png");
				rows.add(row);
			}
			return paged(rows, call, 10);
		});

		// 领队的活动（他的全部任务）
		s.route("leader/activity/list", call -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : s.where("tasks", "leader_id", call.param("leader_id", ""))) {
				JsonObject row = new JsonObject();
				for (String f : new String[] { "task_id", "task_theme", "set_place", "left_stock" }) {
					row.add(f, t.get(f));
				}
				row.addProperty("startint_time", t.get("starting_time").getAsLong());
				row.addProperty("status", departed(t) ? 1 : 0);
				rows.add(row);
			}
			return paged(rows, call, 10);
		});

		// 某人的点评，新的在前
		s.route("cms/captain/comment_list", call -> {
			List<JsonObject> rows = s.where("leader_comments", "uid", person(s, call.param("uid", "")));
			rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("add_time").getAsLong()).reversed());
			return paged(rows, call, 10);
		});

		// 能否点评：在该领队处买过才行
		s.route("cms/captain/pub/judge", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			String seller = person(s, call.param("leader_id", ""));
			for (JsonObject o : s.where("orders", "account_id", str(me, "account_id"))) {
				JsonObject product = s.find("products", "product_id", str(o, "product_id"));
				if (seller.equals(str(o, "sales_uid")) || product != null && seller.equals(str(product, "sales_uid"))) {
					return StubServer.status("0", "可以点评");
				}
			}
			return StubServer.status("1", "购买后才能评论");
		});

		// 发表点评
		s.route("cms/captain/comment_pub", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			JsonObject c = new JsonObject();
			c.addProperty("uid", person(s, call.param("uid", "")));
			c.add("account_id", me.get("account_id"));
			c.add("nick_name", me.get("nick_name"));
			c.add("avatar", me.get("avatar"));
			c.addProperty("star_level", call.intParam("star_level", 0));
			c.addProperty("comment_title", call.param("comment_title", ""));
			c.addProperty("comment_content", call.param("comment_content", ""));
			c.addProperty("add_time", System.currentTimeMillis() / 1000);
			s.add("leader_comments", c);
			return StubServer.status("0", "发表成功");
		});
	}

	/** The leader a page means: by leader id, or by the leader's account id (the sales_uid of products). */
	static JsonObject leader(StubServer s, String id) {
		JsonObject l = s.find("leaders", "leader_id", id);
		return l != null ? l : s.find("leaders", "account_id", id);
	}

	/** The account whose comments, broadcasts and sales a page id means. */
	static String person(StubServer s, String id) {
		JsonObject l = leader(s, id);
		return l != null ? str(l, "account_id") : id;
	}

	/** Whether the account is in the group of the task. */
	static boolean joined(StubServer s, JsonObject me, String taskId) {
		for (JsonObject c : s.where("communities", "task_id", taskId)) {
			if (me != null && CoreRoutes.contains(c.getAsJsonArray("members"), str(me, "account_id"))) {
				return true;
			}
		}
		return false;
	}

	static boolean departed(JsonObject task) {
		return task.get("starting_time").getAsLong() < System.currentTimeMillis() / 1000;
	}

	static JsonObject paged(List<JsonObject> rows, StubServer.Call call, int size) {
		JsonObject reply = StubServer.ok(StubServer.page(rows, call.intParam("offset", 0), call.intParam("size", size)));
		reply.addProperty("total", rows.size());
		return reply;
	}

	static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
