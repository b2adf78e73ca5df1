/*
 * Stand-in for the app's own backend, which can't be had: a small working HTTP server (JDK HttpServer and Gson)
 * on 127.0.0.1 that answers the app's paths under CONFIG_URL's prefix (/api/). Its records come from the data files
 * in stubs/data/ (*.json, each an object of named record lists; lists of the same name in several files are joined,
 * and records of one list that share an "id" are merged field by field). Replies are computed from those records
 * and from what was posted; posts are stored in memory. "{base}" in a record is replaced by the server's own
 * address, so that pictures point at /img/ here, which serves the placeholder stubs/placeholder.png.
 * Each area of the app adds its paths in its own *Routes class.
 */
package com.sysazo.renrenwan.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	public static final int DEFAULT_PORT = 8080;
	public static final String PREFIX = "/api/";

	/** One path's answer. */
	public interface Route {
		Object answer(Call call) throws Exception;
	}

	/** A request: its path and its parameters, from the query and from a posted form. */
	public static class Call {
		public final String path;
		public final Map<String, String> params;

		Call(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String otherwise) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? otherwise : value;
		}

		public int intParam(String name, int otherwise) {
			try {
				return Integer.parseInt(param(name, "" + otherwise).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		public double doubleParam(String name, double otherwise) {
			try {
				return Double.parseDouble(param(name, "" + otherwise).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}

	public final Gson gson = new Gson();
	private final Map<String, JsonArray> lists = new HashMap<String, JsonArray>();
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final File dataDir;
	private HttpServer http;
	private String base;

	public StubServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
		Arrays.sort(files);
		for (File f : files) {
			JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					add(e.getKey(), r.getAsJsonObject());
				}
			}
		}
		CoreRoutes.register(this);
		MineRoutes.register(this);
		MapRoutes.register(this);
		HomeRoutes.register(this);
		ProductRoutes.register(this);
		SearchRoutes.register(this);
		LeaderRoutes.register(this);
		CommunityRoutes.register(this);
	}

	/** Adds a record to a list, merging it into the record of the same "id" if there is one. */
	public synchronized JsonObject add(String list, JsonObject record) {
		JsonArray arr = lists.computeIfAbsent(list, k -> new JsonArray());
		if (record.has("id")) {
			for (JsonElement e : arr) {
				JsonObject old = e.getAsJsonObject();
				if (old.has("id") && old.get("id").equals(record.get("id"))) {
					for (Map.Entry<String, JsonElement> f : record.entrySet()) {
						old.add(f.getKey(), f.getValue());
					}
					return old;
				}
			}
		}
		arr.add(record);
		return record;
	}

	/** The records of a list (empty if none). */
	public synchronized List<JsonObject> records(String list) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonArray arr = lists.get(list);
		if (arr != null) {
			for (JsonElement e : arr) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The records of a list whose field equals the value. */
	public List<JsonObject> where(String list, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : records(list)) {
			if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
				out.add(r);
			}
		}
		return out;
	}

	/** The first record of a list whose field equals the value, or null. */
	public JsonObject find(String list, String field, String value) {
		List<JsonObject> found = where(list, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The account whose token the call carries, or null. */
	public JsonObject account(Call call) {
		return find("accounts", "token", call.param("token", "-"));
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** {"status":"0","data":data} */
	public static JsonObject ok(Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.add("data", new Gson().toJsonTree(data));
		return o;
	}

	/** {"status":status,"info":info} */
	public static JsonObject status(String status, String info) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("info", info);
		return o;
	}

	/** The slice of a list from offset, size long. */
	public static <T> List<T> page(List<T> all, int offset, int size) {
		int from = Math.max(0, Math.min(offset, all.size()));
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + Math.max(0, size))));
	}

	/** Distance in metres on the sphere between two points. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	public StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
		return this;
	}

	/** The address the app is to use as CONFIG_URL. */
	public String url() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			if (path.startsWith(PREFIX + "img/")) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(dataDir.getParentFile(), "placeholder.png").toPath()));
				return;
			}
			Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
			if (route == null) {
				send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			try (InputStream in = ex.getRequestBody()) {
				parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
			}
			Object reply = route.answer(new Call(path.substring(PREFIX.length()), params));
			String json = (reply instanceof String ? (String) reply : gson.toJson(reply)).replace("{base}", base);
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parse(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Starts the server on the given port (default 8080) with the data in stubs/data. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StubServer server = new StubServer(new File("stubs/data")).start(port);
		System.out.println("server stand-in at " + server.url());
	}
}
