package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

/** Part of the server stand-in (see StubServer): the paths of login, the mine tab, likes, travel partners' form, feedback and recommendations. */
class MineRoutes {
	// ids of added travel partners and feedback: "4" and a running number
	private static int next = 1000;

	static void register(StubServer s) {
		// 登录：手机号和密码，回登录信息
		s.route("membership/login", call -> {
			JsonObject a = s.find("accounts", "phone", call.param("phone", "-"));
			if (a == null || !a.get("password").getAsString().equals(call.param("password", ""))) {
				return StubServer.status("1", "手机号或密码错误");
			}
			JsonObject user = new JsonObject();
			for (String f : new String[] { "token", "account_id", "nick_name", "avatar", "ring_letter_id", "ring_letter_passwd" }) {
				user.add(f, a.get(f));
			}
			return StubServer.ok(user);
		});

		// 我的喜欢；action=del 取消喜欢
		s.route("membership/product/favorite", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			List<JsonObject> mine = liked(s, "account_id", me.get("account_id").getAsString());
			if ("del".equals(call.param("action"))) {
				for (JsonObject f : mine) {
					if (f.get("product_id").getAsString().equals(call.param("product_id", ""))) {
						JsonObject removed = new JsonObject();
						removed.add("id", f.get("id"));
						removed.addProperty("removed", true);
						s.add("favorites", removed);
						return StubServer.status("0", "已取消喜欢");
					}
				}
				return StubServer.status("1", "没有喜欢该产品");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : mine) {
				JsonObject p = s.find("products", "product_id", f.get("product_id").getAsString());
				JsonObject row = new JsonObject();
				for (String k : new String[] { "product_id", "product_name", "sales_uid", "sales_uname", "service_avatar" }) {
					row.add(k, p.get(k));
				}
				row.add("product_price", p.get("sale_price"));
				row.add("product_img_1", p.get("product_image"));
				row.addProperty("fav_num", "" + liked(s, "product_id", p.get("product_id").getAsString()).size());
				rows.add(row);
			}
			JsonObject reply = StubServer.ok(StubServer.page(rows, call.intParam("offset", 0), call.intParam("size", 100)));
			reply.addProperty("total", rows.size());
			return reply;
		});

		// 添加出游人，存进 membership/travel_partner 的列表
		s.route("membership/travel_partner/add", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			if (call.param("partner_name", "").trim().isEmpty()) {
				return StubServer.status("1", "请输入姓名");
			}
			JsonObject p = new JsonObject();
			String id = newId();
			p.addProperty("id", id);
			p.addProperty("partner_id", id);
			p.add("account_id", me.get("account_id"));
			p.addProperty("partner_name", call.param("partner_name").trim());
			p.addProperty("partner_mobile", call.param("partner_mobile", ""));
			p.addProperty("type", call.param("type", "1"));
			p.addProperty("paper_code", call.param("paper_code", ""));
			return StubServer.ok(s.add("travel_partners", p));
		});

		// 意见反馈
		s.route("cms/feedback_pub", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			if (call.param("content", "").trim().isEmpty()) {
				return StubServer.status("1", "请输入反馈内容");
			}
			JsonObject f = new JsonObject();
			f.addProperty("id", newId());
			f.add("account_id", me.get("account_id"));
			f.addProperty("content", call.param("content"));
			f.addProperty("contact_information", call.param("contact_information", ""));
			s.add("feedbacks", f);
			return StubServer.status("0", "提交成功");
		});

		// 推荐：当前站点的
		s.route("membership/recommend", call -> {
			List<JsonObject> list = s.where("recommends", "site_id", call.param("site_id", "26"));
			JsonObject reply = StubServer.ok(StubServer.page(list, call.intParam("offset", 0), call.intParam("size", 10)));
			reply.addProperty("total", list.size());
			return reply;
		});
	}

	/** The favourites (not removed) whose field equals the value. */
	private static List<JsonObject> liked(StubServer s, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject f : s.where("favorites", field, value)) {
			if (!f.has("removed")) {
				out.add(f);
			}
		}
		return out;
	}

	private static synchronized String newId() {
		return "4" + next++;
	}
}
