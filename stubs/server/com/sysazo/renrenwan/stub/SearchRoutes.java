/*
 * Registers the search, broadcast, flash-sale, consult and leader-search paths on a StubServer;
 * each answers from the server's in-memory record lists, most filtered by site_id or looked up by
 * id. A post's time comes from pubTime, which uses its stored pub_time or builds one from days_ago
 * and minute through at, capped at the current second. A sale's start and end are now plus
 * start_in and end_in, so they move with every request. paged slices from offset and adds the full
 * count as total; broadcastPage then rewrites total as text and adds an empty info.
 */
package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the paths of search, broadcasts and the flash sale. Times in the records are relative to the server's clock:
 * "days_ago" and "minute" (of that day) for posts, questions and replies, "start_in"/"end_in" seconds for sales.
 */
class SearchRoutes {
	static void register(StubServer s) {
		// 热门搜索词
		s.route("search/suggest", call -> {
			List<JsonObject> words = new ArrayList<JsonObject>();
			for (JsonObject k : s.where("search_keywords", "site_id", call.param("site_id", ""))) {
				JsonObject w = new JsonObject();
				w.add("key_word", k.get("key_word"));
				words.add(w);
			}
			return paged(words, call, 10);
		});

		// 搜索产品：名称或介绍含关键字
		s.route("search/product", call -> {
			String key = call.param("keyword", "");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("products", "site_id", call.param("site_id", ""))) {
				if (text(p, "product_name").contains(key) || text(p, "product_detail").contains(key)) {
					found.add(p);
				}
			}
			JsonObject reply = paged(found, call, 10);
			reply.addProperty("info", "");
			return reply;
		});

		// 搜索广播：内容含关键字，新的在前
		s.route("search/broadcast", call -> {
			String key = call.param("keyword", "");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject b : siteBroadcasts(s, call.param("site_id", ""))) {
				if (text(b, "content").contains(key)) {
					found.add(broadcastRow(s, b));
				}
			}
			return broadcastPage(found, call);
		});

		// 广播标签页：本站点的广播
		s.route("broadcast/list", call -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : siteBroadcasts(s, call.param("site_id", ""))) {
				rows.add(broadcastRow(s, b));
			}
			return broadcastPage(rows, call);
		});

		// 广播详情：作者、时间、内容和全部图片
		s.route("broadcast/detail", call -> {
			JsonObject b = s.find("broadcasts", "broadcast_id", call.param("broadcast_id", ""));
			if (b == null) {
				return StubServer.status("1", "广播不存在");
			}
			JsonObject row = broadcastRow(s, b);
			row.add("broadcast_imgs", images(b));
			return StubServer.ok(row);
		});

		// 某个用户（或领队）发的广播，新的在前
		s.route("broadcast/user", call -> {
			// an account id, or (from a leader's or seller's page) a leader id or a seller's account id
			String who = call.param("account_id", LeaderRoutes.person(s, call.param("uid", "")));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : newestFirst(s.records("broadcasts"))) {
				if (who.equals(author(b))) {
					JsonObject r = new JsonObject();
					for (String f : new String[] { "broadcast_id", "content", "praise_count", "reply_count", "product_count" }) {
						r.addProperty(f, text(b, f));
					}
					r.addProperty("pub_time", "" + pubTime(b));
					r.addProperty("img_1_small", firstImage(b));
					rows.add(r);
				}
			}
			return paged(rows, call, 100);
		});

		// 秒杀列表：时间是服务器时钟的秒数，time 为现在
		s.route("product/seckill/list", call -> {
			long now = now();
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject k : s.where("seckills", "site_id", call.param("site_id", ""))) {
				JsonObject p = s.find("products", "product_id", k.get("product_id").getAsString());
				JsonObject r = new JsonObject();
				for (String f : new String[] { "product_id", "product_name", "service_avatar", "sales_uname", "sale_price" }) {
					r.addProperty(f, text(p, f));
				}
				r.addProperty("product_img", text(p, "product_image"));
				saleFields(k, r, now);
				rows.add(r);
			}
			return StubServer.ok(rows);
		});

		// 秒杀产品详情
		s.route("product/seckill/detail", call -> {
			JsonObject k = s.find("seckills", "seckill_id", call.param("seckill_id", ""));
			JsonObject p = s.find("products", "product_id", call.param("product_id", ""));
			if (k == null || p == null || !k.get("product_id").getAsString().equals(p.get("product_id").getAsString())) {
				return StubServer.status("1", "产品不存在");
			}
			JsonObject r = p.deepCopy();
			r.remove("id");
			JsonArray imgs = images(k);
			for (int i = 0; i < imgs.size() && i < 3; i++) {
				r.add("product_img_" + (i + 1), imgs.get(i));
			}
			saleFields(k, r, now());
			return StubServer.ok(r);
		});

		// 秒杀咨询：提问和客服的回复
		s.route("product/seckill/consult", call -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject q : s.where("seckill_questions", "site_id", call.param("site_id", ""))) {
				JsonObject a = s.find("accounts", "account_id", q.get("account_id").getAsString());
				JsonObject r = new JsonObject();
				r.add("account_id", q.get("account_id"));
				r.add("nick_name", a.get("nick_name"));
				r.add("avatar", a.get("avatar"));
				r.add("question_content", q.get("question_content"));
				r.addProperty("pub_time", "" + at(q.get("days_ago").getAsInt(), q.get("minute").getAsInt()));
				r.addProperty("reply_user", text(q, "reply_user"));
				r.addProperty("reply_content", text(q, "reply_content"));
				r.addProperty("reply_time", q.has("reply_days_ago")
						? "" + at(q.get("reply_days_ago").getAsInt(), q.get("reply_minute").getAsInt()) : "0");
				rows.add(r);
			}
			rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(r.get("pub_time").getAsString())).reversed());
			return paged(rows, call, 100);
		});

		// 按昵称找本站点的领队，近的在前；distance 为整米数
		s.route("search/leader", call -> {
			double lat = call.doubleParam("north_latitude", 0), lng = call.doubleParam("east_longitude", 0);
			String name = call.param("leader_nick_name", "");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject l : s.where("leaders", "site_id", call.param("site_id", ""))) {
				if (!text(l, "leader_name").contains(name)) {
					continue;
				}
				int members = 0;
				for (JsonObject c : s.where("communities", "leader_id", l.get("leader_id").getAsString())) {
					members += c.getAsJsonArray("members").size();
				}
				JsonObject r = new JsonObject();
				r.add("tour_leader_id", l.get("leader_id"));
				r.add("leader_nick_name", l.get("leader_name"));
				r.add("leader_avatar", l.get("personal_photo"));
				r.addProperty("north_latitude", "" + l.get("latitude").getAsDouble());
				r.addProperty("east_longitude", "" + l.get("longitude").getAsDouble());
				if (l.has("leader_address")) {
					r.add("leader_address", l.get("leader_address"));
				}
				r.addProperty("distance", ""
						+ Math.round(StubServer.distance(lat, lng, l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble())));
				r.addProperty("member_total", "" + members);
				rows.add(r);
			}
			rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(r.get("distance").getAsString())));
			return StubServer.ok(rows);
		});
	}

	/** {status, total, data} with the page from offset, size long. */
	static JsonObject paged(List<JsonObject> all, StubServer.Call call, int size) {
		JsonObject reply = StubServer.ok(StubServer.page(all, call.intParam("offset", 0), call.intParam("size", size)));
		reply.addProperty("total", all.size());
		return reply;
	}

	/** The broadcast lists' reply: total as text, as ProMoveBeanList reads it. */
	static JsonObject broadcastPage(List<JsonObject> rows, StubServer.Call call) {
		JsonObject reply = paged(rows, call, 100);
		reply.addProperty("total", "" + rows.size());
		reply.addProperty("info", "");
		return reply;
	}

	static List<JsonObject> siteBroadcasts(StubServer s, String site) {
		return newestFirst(s.where("broadcasts", "site_id", site));
	}

	static List<JsonObject> newestFirst(List<JsonObject> list) {
		list.sort(Comparator.comparing(SearchRoutes::pubTime).reversed());
		return list;
	}

	/** A broadcast as the broadcast grids show it, with its author's name and avatar. */
	static JsonObject broadcastRow(StubServer s, JsonObject b) {
		JsonObject a = s.find("accounts", "account_id", author(b));
		JsonObject r = new JsonObject();
		r.addProperty("broadcast_id", text(b, "broadcast_id"));
		r.addProperty("broadcast_content", text(b, "content"));
		r.addProperty("broadcast_nickname", a == null ? "" : text(a, "nick_name"));
		r.addProperty("broadcast_avatar", a == null ? "" : text(a, "avatar"));
		r.addProperty("broadcast_pub_time", "" + pubTime(b));
		r.addProperty("broadcast_img_count", "" + images(b).size());
		r.addProperty("broadcast_img_1_small", firstImage(b));
		return r;
	}

	static String author(JsonObject b) {
		return text(b, b.has("account_id") ? "account_id" : "uid");
	}

	static JsonArray images(JsonObject r) {
		if (r.has("images")) {
			return r.getAsJsonArray("images");
		}
		JsonArray one = new JsonArray();
		if (!text(r, "img_1_small").isEmpty()) {
			one.add(r.get("img_1_small"));
		}
		return one;
	}

	static String firstImage(JsonObject b) {
		JsonArray imgs = images(b);
		return imgs.size() == 0 ? "" : imgs.get(0).getAsString();
	}

	/** A post's time: its own pub_time, or days_ago at minute of that day (not later than now). */
	static long pubTime(JsonObject b) {
		if (b.has("pub_time")) {
			return Long.parseLong(b.get("pub_time").getAsString());
		}
		return at(b.get("days_ago").getAsInt(), b.get("minute").getAsInt());
	}

	static long at(int daysAgo, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		c.set(Calendar.HOUR_OF_DAY, minute / 60);
		c.set(Calendar.MINUTE, minute % 60);
		c.set(Calendar.SECOND, 0);
		return Math.min(c.getTimeInMillis() / 1000, now());
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The sale's fields: seckill id, price, stock, start and end times, the server's now, and "1" once begun. */
	static void saleFields(JsonObject k, JsonObject r, long now) {
		long start = now + k.get("start_in").getAsLong();
		r.add("seckill_id", k.get("seckill_id"));
		r.add("seckill_price", k.get("seckill_price"));
		r.add("total_stock", k.get("total_stock"));
		r.add("left_stock", k.get("left_stock"));
		r.addProperty("start_time", start);
		r.addProperty("end_time", now + k.get("end_in").getAsLong());
		r.addProperty("time", now);
		r.addProperty("status", start <= now ? "1" : "0");
	}

	static String text(JsonObject r, String field) {
		JsonElement e = r == null ? null : r.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
