/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine (127.0.0.1) that answers
 * the app's API as the code expects it, each endpoint doing the real work on in-memory data filled from the files in seed/.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public class Server {
	/** One API method: the form fields in, the Result out; an ApiError becomes an error answer. */
	public interface Endpoint {
		Object handle(Map<String, String> form) throws ApiError;
	}

	public static class ApiError extends Exception {
		final String code;

		public ApiError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final File ROOT = new File(System.getProperty("backend.dir", "stubs/backend"));

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final HttpServer http;
	/** The data, changed by the endpoints; tests may look at it and change it too. */
	public final JSONObject data;

	public Server(int port) throws IOException {
		data = new JSONObject(true);
		File[] seeds = new File(ROOT, "seed").listFiles();
		Arrays.sort(seeds);
		for (File seed : seeds) {
			data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8")));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api/", this::api);
		http.createContext("/files/", this::file);
		http.createContext("/easySupport", this::support);
		// each part of the API registers its endpoints here
		new Startup(this).register();
		new Account(this).register();
		new Profile(this).register(http);
		new BusinessInfo(this).register();
		new Goods(this).register();
		new Cart(this).register();
		new GoodsLists(this).register();
		new Orders(this).register();
		new Refunds(this).register();
		new Coupons(this).register();
		new Privileges(this).register();
		new Points(this).register();
		new Shops(this).register();
		new Subbranches(this).register();
		new Messages(this).register();
	}

	public void on(String method, Endpoint endpoint) {
		endpoints.put(method, endpoint);
	}

	/** The endpoint registered so far for a method, or null. */
	public Endpoint endpoint(String method) {
		return endpoints.get(method);
	}

	/** The first item of a collection whose field has this value (compared as text), or null. */
	public JSONObject find(String collection, String field, Object value) {
		JSONArray items = data.getJSONArray(collection);
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (String.valueOf(item.get(field)).equals(String.valueOf(value))) {
				return item;
			}
		}
		return null;
	}

	/** Like find, but a missing item is the error answer given. */
	public JSONObject get(String collection, String field, Object value, String code, String message) throws ApiError {
		JSONObject item = find(collection, field, value);
		if (item == null) {
			throw new ApiError(code, message);
		}
		return item;
	}

	/** The customer named by the form's CustomerId. */
	public JSONObject customer(Map<String, String> form) throws ApiError {
		return get("customers", "customerId", form.get("CustomerId"), "10002", "请先登录");
	}

	/** One page of a list: PageIndex from 1 (below 1 counts as 1), PageSize 20 unless given. */
	public static JSONArray page(List<?> items, Map<String, String> form) {
		int index = Math.max(1, toInt(form.get("PageIndex"), 1));
		int size = toInt(form.get("PageSize"), 20);
		JSONArray page = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
			page.add(items.get(i));
		}
		return page;
	}

	public static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Great-circle distance between two points (degrees), in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1d, Math.sqrt(h)));
	}

	/** A new id for a collection, above every id in use. */
	public int nextId(String counter) {
		int next = data.getIntValue("next_" + counter);
		next = Math.max(next, 1000) + 1;
		data.put("next_" + counter, next);
		return next;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** What the app keeps as the logged-in customer (its CustomerModel): the customer with guide and store. */
	public JSONObject session(JSONObject customer) {
		JSONObject session = new JSONObject(true);
		for (String key : new String[] {"customerId", "token", "account", "mobile", "nickname", "avatarUrl", "authStatus"}) {
			session.put(key, customer.get(key));
		}
		JSONObject guider = find("guiders", "guiderId", customer.get("guiderId"));
		if (guider != null) {
			session.put("guider", guider);
		}
		JSONObject store = find("stores", "storeId", customer.get("storeId"));
		if (store != null) {
			session.put("storeInfo", store);
		}
		return session;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The address the app's ApiClient is pointed at. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/api/";
	}

	public String getFileUrl(String name) {
		return "http://127.0.0.1:" + getPort() + "/files/" + name;
	}

	public Server start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	private void api(HttpExchange ex) throws IOException {
		answer(ex, ex.getRequestURI().getPath().substring("/api/".length()), parseForm(read(ex.getRequestBody())));
	}

	/** The support service (HttpRequester): a JSON body {"method", "params"}, the params being the endpoint's form. */
	private void support(HttpExchange ex) throws IOException {
		JSONObject body = JSON.parseObject(read(ex.getRequestBody()));
		Map<String, String> form = new LinkedHashMap<String, String>();
		JSONObject params = body.getJSONObject("params");
		for (String key : params.keySet()) {
			form.put(key, params.getString(key));
		}
		answer(ex, body.getString("method"), form);
	}

	private void answer(HttpExchange ex, String method, Map<String, String> form) throws IOException {
		JSONObject answer = new JSONObject(true);
		Endpoint endpoint = endpoints.get(method);
		try {
			if (endpoint == null) {
				throw new ApiError("404", "未知接口：" + method);
			}
			Object result;
			synchronized (this) {
				result = endpoint.handle(form);
			}
			answer.put("Code", "000");
			answer.put("Message", "成功");
			answer.put("Result", result);
		} catch (ApiError e) {
			answer.put("Code", e.code);
			answer.put("Message", e.getMessage());
			answer.put("Result", null);
		}
		send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(answer).getBytes("UTF-8"));
	}

	private void file(HttpExchange ex) throws IOException {
		File file = new File(new File(ROOT, "files"), new File(ex.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		return body.toString("UTF-8");
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** Starts the server on the port given (default 8088), the one the app's settings name. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8088).start();
		System.out.println("backend on " + server.getBaseUrl());
	}
}
