package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the server stand-in (see StubServer): the paths of the home tab, labels, products and subjects. */
class HomeRoutes {
	static void register(StubServer s) {
		// 首页轮播图：站点、位置和渠道的广告
		s.route("advert", call -> {
			List<JsonObject> adverts = new ArrayList<JsonObject>();
			for (JsonObject a : s.where("adverts", "site_id", call.param("site_id", ""))) {
				if (a.get("display_position").getAsString().equals(call.param("display_position", ""))
						&& a.get("channel_id").getAsString().equals(call.param("channel_id", ""))) {
					adverts.add(a);
				}
			}
			return StubServer.ok(adverts);
		});

		// 站点的两个顶级标签
		s.route("product/parent/label/list", call -> StubServer.ok(labels(s, call.param("site_id", ""), "0")));

		// 一个顶级标签下的标签
		s.route("product/label/list",
				call -> StubServer.ok(labels(s, call.param("site_id", ""), call.param("label_id", "-"))));

		// 一个标签的产品，按页
		s.route("product/newlist", call -> {
			List<JsonObject> products = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("products", "label_id", call.param("label_id", "-"))) {
				if (p.get("site_id").getAsString().equals(call.param("site_id", ""))) {
					products.add(p);
				}
			}
			int size = call.intParam("size", 5);
			return StubServer.ok(StubServer.page(products, (call.intParam("page", 1) - 1) * size, size));
		});

		// 站点的专题（kind 1）和专题列表的横幅（kind 2）
		s.route("subject/list", call -> {
			List<JsonObject> subjects = s.where("subjects", "site_id", call.param("site_id", ""));
			List<JsonObject> data = new ArrayList<JsonObject>();
			List<JsonObject> topic = new ArrayList<JsonObject>();
			for (JsonObject subject : subjects) {
				(subject.get("kind").getAsString().equals("1") ? data : topic).add(subject);
			}
			JsonObject reply = StubServer.ok(data);
			reply.add("topic", s.gson.toJsonTree(topic));
			return reply;
		});

		// 专题详情：图片、介绍和它的产品
		s.route("subject/detail", call -> {
			JsonObject subject = s.find("subjects", "subject_id", call.param("subject_id", "-"));
			if (subject == null) {
				return StubServer.status("1", "专题不存在");
			}
			JsonObject detail = new JsonObject();
			for (String f : new String[] { "subject_id", "subject_name", "subject_img", "subject_detail" }) {
				detail.add(f, subject.get(f));
			}
			JsonArray children = new JsonArray();
			for (JsonElement id : subject.getAsJsonArray("product_ids")) {
				JsonObject p = s.find("products", "product_id", id.getAsString());
				JsonObject child = new JsonObject();
				child.add("product_id", p.get("product_id"));
				child.add("name", p.get("product_name"));
				child.add("sales_uname", p.get("sales_uname"));
				child.add("price", p.get("sale_price"));
				child.add("list_img", p.get("product_image"));
				children.add(child);
			}
			detail.add("children", children);
			return StubServer.ok(detail);
		});
	}

	/** The labels of a site under a parent label ("0": the top ones). */
	static List<JsonObject> labels(StubServer s, String site, String parent) {
		List<JsonObject> labels = new ArrayList<JsonObject>();
		for (JsonObject l : s.where("labels", "parent_id", parent)) {
			if (l.get("site_id").getAsString().equals(site)) {
				labels.add(l);
			}
		}
		return labels;
	}
}
