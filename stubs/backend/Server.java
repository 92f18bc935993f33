/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine (127.0.0.1) that answers
 * the app's API as the code expects it, each endpoint doing the real work on in-memory data filled from seed.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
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
import java.util.HashMap;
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
		data = JSON.parseObject(new String(Files.readAllBytes(new File(ROOT, "seed.json").toPath()), "UTF-8"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api/", this::api);
		http.createContext("/files/", this::file);
		new Startup(this).register();
	}

	public void on(String method, Endpoint endpoint) {
		endpoints.put(method, endpoint);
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
		String method = ex.getRequestURI().getPath().substring("/api/".length());
		JSONObject answer = new JSONObject(true);
		Endpoint endpoint = endpoints.get(method);
		try {
			if (endpoint == null) {
				throw new ApiError("404", "未知接口：" + method);
			}
			Object result;
			synchronized (this) {
				result = endpoint.handle(parseForm(read(ex.getRequestBody())));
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
		File f = new File(new File(ROOT, "files"), new File(ex.getRequestURI().getPath()).getName());
		if (f.isFile()) {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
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
		Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8088).start();
		System.out.println("backend on " + s.getBaseUrl());
	}
}
