package com.sysazo.renrenwan.stub;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the paths of product details, dates, orders and reviews. A product's children (the items that are bought) are
 * the records of "product_children" whose parent_id is its product_id. A child's dates are computed from the
 * server's clock: from today, every date_step days (none if 0), until the end of the twelfth month after this one,
 * each with the child's price and date_stock less the people its stored orders for that day booked.
 */
class ProductRoutes {
	static void register(StubServer s) {
		// 产品详情，带子产品
		s.route("product/detail", call -> {
			JsonObject p = s.find("products", "product_id", call.param("product_id", ""));
			if (p == null) {
				return StubServer.status("1", "产品不存在");
			}
			JsonObject detail = p.deepCopy();
			JsonArray children = new JsonArray();
			for (JsonObject c : s.where("product_children", "parent_id", p.get("product_id").getAsString())) {
				children.add(c);
			}
			detail.add("children", children);
			return StubServer.ok(detail);
		});

		// 子产品的出行日期、价格和余量
		s.route("product/calendar", call -> {
			JsonObject c = s.find("product_children", "product_id", call.param("product_id", ""));
			if (c == null) {
				return StubServer.status("1", "产品不存在");
			}
			List<Map<String, String>> days = new ArrayList<Map<String, String>>();
			int step = c.get("date_step").getAsInt();
			LocalDate today = LocalDate.now();
			LocalDate end = today.withDayOfMonth(1).plusMonths(13);
			for (LocalDate d = today; step > 0 && d.isBefore(end); d = d.plusDays(step)) {
				String time = "" + d.atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
				int booked = 0;
				for (JsonObject o : s.where("orders", "product_id", c.get("product_id").getAsString())) {
					if (o.has("starting_time") && o.get("starting_time").getAsString().equals(time)) {
						booked += o.get("number").getAsInt();
					}
				}
				Map<String, String> day = new HashMap<String, String>();
				day.put("starting_time", time);
				day.put("sale_price", c.get("sale_price").getAsString());
				day.put("left_stock", "" + (c.get("date_stock").getAsInt() - booked));
				days.add(day);
			}
			return StubServer.ok(days);
		});

		// 提交订单：存下订单，回答订单号
		s.route("order/submit", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			JsonObject c = s.find("product_children", "product_id", call.param("product_id", ""));
			if (c == null) {
				return StubServer.status("1", "产品不存在");
			}
			int n = 7001;
			while (s.find("orders", "order_id", "" + n) != null) {
				n++;
			}
			int number = call.intParam("number", 0);
			JsonObject order = new JsonObject();
			order.addProperty("id", "" + n);
			order.addProperty("order_id", "" + n);
			order.addProperty("account_id", me.get("account_id").getAsString());
			order.addProperty("product_id", c.get("product_id").getAsString());
			order.addProperty("product_name", c.get("product_name").getAsString());
			order.addProperty("number", number);
			order.addProperty("partner_ids", call.param("partner_ids", ""));
			order.addProperty("starting_time", call.param("starting_time", ""));
			order.addProperty("total_price", "" + new java.math.BigDecimal(c.get("sale_price").getAsString())
					.multiply(new java.math.BigDecimal(number)));
			order.addProperty("add_time", "" + System.currentTimeMillis() / 1000);
			s.add("orders", order);
			Map<String, String> data = new HashMap<String, String>();
			data.put("order_id", "" + n);
			return StubServer.ok(data);
		});

		// 评价买过的产品
		s.route("cms/product/comment_pub", call -> {
			JsonObject me = s.account(call);
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("product_id", call.param("product_id", ""));
			comment.addProperty("order_id", call.param("order_id", ""));
			comment.addProperty("account_id", me.get("account_id").getAsString());
			comment.addProperty("content", call.param("content", ""));
			comment.addProperty("add_time", "" + System.currentTimeMillis() / 1000);
			s.add("product_comments", comment);
			return StubServer.status("0", "评价成功");
		});
	}
}
