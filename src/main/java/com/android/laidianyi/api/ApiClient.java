package com.android.laidianyi.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.zalletix.R;

/**
 * The app's server: every method POSTs its form fields to base address + method name and hands the answer
 * {"Code","Message","Result"} to the callback on the main thread.
 */
public class ApiClient {
	private static ApiClient instance;
	private static String baseUrl;

	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<ApiCallback> pending = new CopyOnWriteArrayList<ApiCallback>();

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/** Takes the server address from the app's settings unless one was set. */
	public void init(Context context) {
		if (baseUrl == null) {
			baseUrl = context.getApplicationContext().getString(R.string.api_base_url);
		}
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	/** Answers still to come for callbacks of this owner are dropped. */
	public void cancelRequests(Object tag) {
		for (ApiCallback cb : pending) {
			if (cb.getContext() == tag) {
				pending.remove(cb);
			}
		}
	}

	private void post(final String method, final Map<String, String> fields, final ApiCallback cb) {
		if (cb != null) {
			pending.add(cb);
			cb.onStart();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ApiResponse response = null;
				Throwable error = null;
				int status = -1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + method).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(encode(fields).getBytes("UTF-8"));
					out.close();
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					response = ApiResponse.parse(body.toString("UTF-8"));
				} catch (Throwable t) {
					error = t;
				}
				deliver(cb, response, error, status);
			}
		});
	}

	private void deliver(final ApiCallback cb, final ApiResponse response, final Throwable error, final int status) {
		if (cb == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!pending.remove(cb)) {
					return;
				}
				if (response != null) {
					cb.deliver(response);
				} else {
					cb.deliverError(error, status);
				}
				cb.onFinish();
			}
		});
	}

	private static String encode(Map<String, String> fields) throws Exception {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (s.length() > 0) {
				s.append('&');
			}
			s.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return s.toString();
	}

	/** Field names and values in pairs; null values go as "". */
	private static Map<String, String> fields(Object... pairs) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
		}
		return map;
	}

	// ---- start-up
	public void checkVersion(String appId, String version, String platform, String deviceInfo, ApiCallback cb) {
		post("checkVersion", fields("AppId", appId, "Version", version, "Platform", platform, "DeviceInfo", deviceInfo), cb);
	}

	public void getStartupConfig(String accountId, ApiCallback cb) {
		post("getStartupConfig", fields("AccountId", accountId), cb);
	}

	// ---- account (issue 4)

	// ---- profile, settings, joining (issue 5)

	// ---- goods and cart (issue 6)
	public void getBusinessInfo(String customerId, int businessId, ApiCallback cb) {
		post("getBusinessInfo", fields("CustomerId", customerId, "BusinessId", businessId), cb);
	}

	// ---- goods lists, scanning (issue 7)

	// ---- orders (issue 8)

	// ---- refunds and returns (issue 9)

	// ---- vouchers 1 (issue 10)
	public void getCouponList(String customerId, int state, int couponType, int pageIndex, int pageSize, ApiCallback cb) {
		post("getCouponList", fields("CustomerId", customerId, "State", state, "CouponType", couponType, "PageIndex", pageIndex,
				"PageSize", pageSize), cb);
	}

	public void getCashCouponList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getCashCouponList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getCouponDetail(int customerId, int recordId, double longitude, double latitude, ApiCallback cb) {
		post("getCouponDetail", fields("CustomerId", customerId, "RecordId", recordId, "Longitude", longitude, "Latitude", latitude), cb);
	}

	public void receiveCoupon(int customerId, String couponId, ApiCallback cb) {
		post("receiveCoupon", fields("CustomerId", customerId, "CouponId", couponId), cb);
	}

	public void getCouponApplyStores(String recordId, String businessId, double longitude, double latitude, ApiCallback cb) {
		post("getCouponApplyStores", fields("RecordId", recordId, "BusinessId", businessId, "Longitude", longitude,
				"Latitude", latitude), cb);
	}

	// ---- vouchers 2 (issue 11)
	public void getCouponRecord(String customerId, String couponCode, ApiCallback cb) {
		post("getCouponRecord", fields("CustomerId", customerId, "CouponCode", couponCode), cb);
	}

	public void getCashAddValueCoupons(String customerId, int state, int pageIndex, int pageSize, ApiCallback cb) {
		post("getCashAddValueCoupons", fields("CustomerId", customerId, "State", state, "PageIndex", pageIndex, "PageSize", pageSize),
				cb);
	}

	public void getCustomerPrivilege(int customerId, ApiCallback cb) {
		post("getCustomerPrivilege", fields("CustomerId", customerId), cb);
	}

	// ---- points and income (issue 12)

	// ---- shops and guide (issue 13)

	// ---- stores and maps (issue 14)

	// ---- messages and web pages (issue 15)
}
