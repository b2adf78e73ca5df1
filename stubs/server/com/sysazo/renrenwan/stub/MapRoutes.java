package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the server stand-in (see StubServer): the paths of the map tab, nearby leaders and the bus map. */
class MapRoutes {
	/** How far "near" reaches, in metres, when a call names no radius (radius for products, length for leaders). */
	static final double NEAR = 10000;

	static void register(StubServer s) {
		// 地图大区：每个区县一个标志，mark=1 数产品，mark=2 数领队；recetn_* 是区里各点的中心，点开时查询它的周边
		s.route("product/map/arealist", call -> {
			String site = call.param("site_id", "");
			List<JsonObject> items = "2".equals(call.param("mark", "1")) ? s.where("leaders", "site_id", site) : s.where("products", "site_id", site);
			List<JsonObject> areas = new ArrayList<JsonObject>();
			for (JsonObject d : s.where("districts", "site_id", site)) {
				int n = 0;
				double lat = 0, lng = 0;
				for (JsonObject it : items) {
					if (d.get("district_name").equals(it.get("district_name"))) {
						n++;
						lat += lat(it);
						lng += lng(it);
					}
				}
				if (n > 0) {
					JsonObject a = new JsonObject();
					a.add("district_name", d.get("district_name"));
					a.addProperty("total", "" + n);
					a.add("north_latitude", d.get("north_latitude"));
					a.add("east_longitude", d.get("east_longitude"));
					a.addProperty("recetn_north_latitude", lat / n);
					a.addProperty("recetn_east_longitude", lng / n);
					areas.add(a);
				}
			}
			return StubServer.ok(areas);
		});

		// 周边产品：离 (north_latitude, east_longitude) radius 米以内，近的在前；cat_list 数各分类，cat_id 只要一类
		s.route("product/map/areacontent", call -> {
			double lat = call.doubleParam("north_latitude", 0), lng = call.doubleParam("east_longitude", 0);
			double radius = call.doubleParam("radius", NEAR);
			List<JsonObject> near = new ArrayList<JsonObject>();
			Map<JsonObject, List<JsonObject>> cats = new IdentityHashMap<JsonObject, List<JsonObject>>();
			for (JsonObject p : s.where("products", "site_id", call.param("site_id", ""))) {
				long m = Math.round(StubServer.distance(lat, lng, lat(p), lng(p)));
				if (!Double.isNaN(lat(p)) && m <= radius) {
					JsonObject row = copy(p, "product_id", "product_name", "product_short_title", "product_image", "sale_price",
							"sales_quantity", "cat_name", "north_latitude", "east_longitude");
					row.addProperty("length", "" + m);
					near.add(row);
					cats.put(row, List.of(category(text(p, "cat_id"), text(p, "cat_name"))));
				}
			}
			return nearReply(call, near, cats);
		});

		// 周边领队：离 (north_latitude, east_longitude) length 米以内，近的在前；领队的分类是他卖的产品的分类
		s.route("leader/map", call -> {
			double lat = call.doubleParam("north_latitude", 0), lng = call.doubleParam("east_longitude", 0);
			double length = call.doubleParam("length", NEAR);
			List<JsonObject> near = new ArrayList<JsonObject>();
			Map<JsonObject, List<JsonObject>> cats = new IdentityHashMap<JsonObject, List<JsonObject>>();
			for (JsonObject l : s.where("leaders", "site_id", call.param("site_id", ""))) {
				long m = Math.round(StubServer.distance(lat, lng, lat(l), lng(l)));
				if (!Double.isNaN(lat(l)) && m <= length) {
					JsonObject row = copy(l, "leader_name", "biaoqian", "leader_address");
					row.add("tour_leader_id", l.get("leader_id"));
					row.add("leader_avatar", l.get("personal_photo"));
					row.addProperty("north_latitude", "" + lat(l));
					row.addProperty("east_longitude", "" + lng(l));
					row.addProperty("length", "" + m);
					JsonObject group = s.find("communities", "leader_id", l.get("leader_id").getAsString());
					row.addProperty("member_number", "" + (group == null ? 0 : group.getAsJsonArray("members").size()));
					near.add(row);
					List<JsonObject> own = new ArrayList<JsonObject>();
					for (JsonObject p : s.where("products", "sales_uid", text(l, "account_id"))) {
						JsonObject c = category(text(p, "cat_id"), text(p, "cat_name"));
						if (!own.contains(c)) {
							own.add(c);
						}
					}
					cats.put(row, own);
				}
			}
			return nearReply(call, near, cats);
		});

		// 巴士游产品（分类 29）
		s.route("product/bustour/list", call -> {
			List<JsonObject> tours = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("products", "site_id", call.param("site_id", ""))) {
				if ("29".equals(text(p, "cat_id"))) {
					tours.add(copy(p, "product_id", "product_name", "sale_price", "product_image", "bt_keywords", "cat_id",
							"north_latitude", "east_longitude"));
				}
			}
			JsonObject reply = StubServer.ok(StubServer.page(tours, call.intParam("offset", 0), call.intParam("size", 100)));
			reply.addProperty("total", tours.size());
			return reply;
		});
	}

	/** {status, total, data, cat_list}: rows sorted by distance, cat_list over all of them, then the cat_id filter and the page. */
	private static JsonObject nearReply(StubServer.Call call, List<JsonObject> rows, Map<JsonObject, List<JsonObject>> cats) {
		rows.sort((a, b) -> Long.compare(a.get("length").getAsLong(), b.get("length").getAsLong()));
		JsonArray catList = new JsonArray();
		List<JsonObject> chosen = new ArrayList<JsonObject>();
		String catId = call.param("cat_id", "");
		for (JsonObject row : rows) {
			for (JsonObject c : cats.get(row)) {
				JsonObject counted = null;
				for (JsonElement e : catList) {
					if (e.getAsJsonObject().get("cat_id").equals(c.get("cat_id"))) {
						counted = e.getAsJsonObject();
					}
				}
				if (counted == null) {
					counted = c.deepCopy();
					counted.addProperty("number", "0");
					catList.add(counted);
				}
				counted.addProperty("number", "" + (counted.get("number").getAsInt() + 1));
				if (c.get("cat_id").getAsString().equals(catId)) {
					chosen.add(row);
				}
			}
		}
		if (catId.isEmpty()) {
			chosen = rows;
		}
		JsonObject reply = StubServer.ok(StubServer.page(chosen, call.intParam("offset", 0), call.intParam("size", chosen.size())));
		reply.addProperty("total", "" + chosen.size());
		reply.add("cat_list", catList);
		return reply;
	}

	private static JsonObject category(String id, String name) {
		JsonObject c = new JsonObject();
		c.addProperty("cat_id", id);
		c.addProperty("cat_name", name);
		return c;
	}

	private static JsonObject copy(JsonObject from, String... fields) {
		JsonObject to = new JsonObject();
		for (String f : fields) {
			if (from.has(f)) {
				to.add(f, from.get(f));
			}
		}
		return to;
	}

	private static String text(JsonObject r, String field) {
		return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
	}

	// products carry north_latitude/east_longitude (text), leaders latitude/longitude; NaN if none
	static double lat(JsonObject r) {
		String v = text(r, "north_latitude").isEmpty() ? text(r, "latitude") : text(r, "north_latitude");
		return v.isEmpty() ? Double.NaN : Double.parseDouble(v);
	}

	static double lng(JsonObject r) {
		String v = text(r, "east_longitude").isEmpty() ? text(r, "longitude") : text(r, "east_longitude");
		return v.isEmpty() ? Double.NaN : Double.parseDouble(v);
	}
}
