/*
 * Runs each API call as one POST on a shared pool of daemon threads. Every outcome, including a
 * bad url, a non-2xx status, an I/O or JSON error and an unparsable envelope, goes through finish,
 * which posts the result to the main thread. onStart is posted or run before any work, and finish
 * always ends with onFinish.
 */
package com.u1city.module.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.laidianyi.api.ApiClient;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Posts {"method": ..., "params": {...}} as JSON to a service url and hands the answer envelope to an ApiCallback.
 * The url's scheme, host and port are replaced by those of the app's server address (ApiClient.getBaseUrl()); its
 * path and query are kept. The request runs on a worker thread; the callback gets onStart, then deliver or
 * deliverError, then onFinish, all on the main thread.
 */
public class HttpRequester {
	private static final int TIMEOUT_MS = 15000;
	/**
	 * Idle threads are reused and, being daemon threads, never keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpRequester");
			t.setDaemon(true);
			return t;
		}
	});

	/** Reads the server address from the app's settings when ApiClient has none yet. */
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpRequester(Context context) {
		this.context = context;
	}

	public void request(String url, final String method, final JSONObject params, final ApiCallback callback) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callback.onStart();
		} else {
			// On a worker thread onStart is queued on the main handler ahead of any later finish
			// post, so it still runs first.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onStart();
				}
			});
		}
		// This must happen before toServerUrl, which parses the base url.
		if (ApiClient.getBaseUrl() == null) {
			ApiClient.getInstance().init(context);
		}
		final String target;
		try {
			target = toServerUrl(url);
		} catch (MalformedURLException e) {
			// A bad url still goes through finish, so the callback gets deliverError with status
			// -1 and then onFinish.
			finish(callback, null, e, -1);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// This stays -1 for every failure that has no HTTP status; a non-2xx response
				// passes its real status instead.
				int status = -1;
				try {
					JSONObject body = new JSONObject();
					body.put("method", method);
					body.put("params", params != null ? params : new JSONObject());
					HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
					try {
						conn.setRequestMethod("POST");
						conn.setConnectTimeout(TIMEOUT_MS);
						conn.setReadTimeout(TIMEOUT_MS);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
						byte[] out = body.toString().getBytes("UTF-8");
						// The body length is known in advance, so it is sent with a fixed length
						// rather than chunked.
						conn.setFixedLengthStreamingMode(out.length);
						OutputStream os = conn.getOutputStream();
						try {
							os.write(out);
						} finally {
							os.close();
						}
						status = conn.getResponseCode();
						if (status < 200 || status >= 300) {
							finish(callback, null, new IOException("HTTP " + status + " from " + target), status);
							return;
						}
						String text = readAll(conn.getInputStream());
						ApiResponse response;
						try {
							response = ApiResponse.parse(text);
						} catch (RuntimeException e) {
							finish(callback, null, e, -1);
							return;
						}
						finish(callback, response, null, status);
					} finally {
						// The connection is released on every path, including the early returns
						// above.
						conn.disconnect();
					}
				} catch (IOException e) {
					finish(callback, null, e, -1);
				} catch (JSONException e) {
					finish(callback, null, e, -1);
				}
			}
		});
	}

	/** scheme://host:port of the server address followed by the path and query of url. */
	static String toServerUrl(String url) throws MalformedURLException {
		// getPort is -1 when the url names no port, so the scheme's default port is left implied.
		// getFile is path plus query, and an empty one becomes "/".
		URL server = new URL(ApiClient.getBaseUrl());
		URL given = new URL(url);
		StringBuilder sb = new StringBuilder();
		sb.append(server.getProtocol()).append("://").append(server.getHost());
		if (server.getPort() != -1) {
			sb.append(':').append(server.getPort());
		}
		String file = given.getFile();
		sb.append(file.length() == 0 ? "/" : file);
		return sb.toString();
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			// Bytes are decoded only after all of them are read, so a multi-byte UTF-8 character
			// split across 4096-byte chunks is not broken.
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private void finish(final ApiCallback callback, final ApiResponse response, final Throwable error, final int status) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// onFinish runs even if deliver or deliverError throws, so loading state is always
				// cleared.
				try {
					if (response != null) {
						callback.deliver(response);
					} else {
						callback.deliverError(error, status);
					}
				} finally {
					callback.onFinish();
				}
			}
		});
	}
}
