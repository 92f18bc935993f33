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
	/** Login type 1: phone and password; type 2: phone whose SMS code (type 2) was just asked for. */
	public void login(String account, String phone, int loginType, String password, String validationCode, String deviceId,
			ApiCallback cb) {
		post("login", fields("Account", account, "Phone", phone, "LoginType", loginType, "Password", password,
				"ValidationCode", validationCode, "DeviceId", deviceId), keepSession(cb));
	}

	public void register(String account, String phone, int loginType, String password, String sellerId, String sessionId,
			ApiCallback cb) {
		post("register", fields("Account", account, "Phone", phone, "LoginType", loginType, "Password", password,
				"SellerId", sellerId, "SessionId", sessionId), keepSession(cb));
	}

	/** Code types: 0 register or bind a phone, 1 reset or change the password, 2 SMS login. */
	public void sendVerifyCode(String phone, int codeType, String appId, String sessionId, ApiCallback cb) {
		post("sendVerifyCode", fields("Phone", phone, "CodeType", codeType, "AppId", appId, "SessionId", sessionId), cb);
	}

	public void resetPassword(String phone, String password, ApiCallback cb) {
		post("resetPassword", fields("Phone", phone, "Password", password), cb);
	}

	public void setPassword(String phone, String password, String validationCode, String token, ApiCallback cb) {
		post("setPassword", fields("Phone", phone, "Password", password, "ValidationCode", validationCode, "Token", token), cb);
	}

	public void modifyPassword(String phone, String password, String imei, String sessionId, ApiCallback cb) {
		post("modifyPassword", fields("Phone", phone, "Password", password, "Imei", imei, "SessionId", sessionId), cb);
	}

	public void bindPhone(int customerId, String phone, String code, String reserved, String password, ApiCallback cb) {
		post("bindPhone", fields("CustomerId", customerId, "Phone", phone, "Code", code, "Reserved", reserved,
				"Password", password), keepSession(cb));
	}

	/** Keeps the customer of a successful answer as the logged-in one before the callback hears of the answer. */
	private static ApiCallback keepSession(final ApiCallback cb) {
		return new ApiCallback(cb.getContext()) {
			@Override
			public void onStart() {
				cb.onStart();
			}

			@Override
			public void onFinish() {
				cb.onFinish();
			}

			@Override
			protected void dispatchSuccess(ApiResponse response) {
				com.android.laidianyi.common.AppSession.login(getContext(), com.alibaba.fastjson.JSON.parseObject(
						response.getContent(), com.android.laidianyi.model.CustomerModel.class));
				cb.deliver(response);
			}

			@Override
			protected void dispatchFailure(Throwable t, int code, String message) {
				if (t != null) {
					cb.deliverError(t, code);
				} else {
					cb.deliver(new ApiResponse(String.valueOf(code), message, ""));
				}
			}
		};
	}

	// ---- profile, settings, joining (issue 5)
	public void getCustomerInfo(String customerId, String scopeId, ApiCallback cb) {
		post("getCustomerInfo", fields("CustomerId", customerId, "ScopeId", scopeId), cb);
	}

	public void saveCustomerInfo(String customerId, String sex, String province, String city, String district, String account,
			String address, String nickName, String fullName, String birthDay, String avatarUrl, ApiCallback cb) {
		post("saveCustomerInfo", fields("CustomerId", customerId, "Sex", sex, "Province", province, "City", city,
				"District", district, "Account", account, "Address", address, "NickName", nickName, "FullName", fullName,
				"BirthDay", birthDay, "AvatarUrl", avatarUrl), cb);
	}

	/** Answers the address the image is served at. */
	public void uploadImage(String base64, String fileName, ApiCallback cb) {
		post("uploadImage", fields("Base64", base64, "FileName", fileName), cb);
	}

	public void submitOpinion(int customerId, String opinion, String phone, String qq, String deviceInfo,
			String platformType, String platformVersion, String appVersion, ApiCallback cb) {
		post("submitOpinion", fields("CustomerId", customerId, "Opinion", opinion, "Phone", phone, "Qq", qq,
				"DeviceInfo", deviceInfo, "PlatformType", platformType, "PlatformVersion", platformVersion,
				"AppVersion", appVersion), cb);
	}

	public void getShopByCode(String shopCode, int customerId, ApiCallback cb) {
		post("getShopByCode", fields("ShopCode", shopCode, "CustomerId", customerId), cb);
	}

	public void joinShop(int customerId, String shopSummary, ApiCallback cb) {
		post("joinShop", fields("CustomerId", customerId, "ShopSummary", shopSummary), cb);
	}

	public void submitGuiderCode(String guiderCode, String customerId, ApiCallback cb) {
		post("submitGuiderCode", fields("GuiderCode", guiderCode, "CustomerId", customerId), cb);
	}

	public void joinGuider(String guiderId, String loginName, int type, String password, String campaignId, String storeId,
			ApiCallback cb) {
		post("joinGuider", fields("GuiderId", guiderId, "LoginName", loginName, "Type", type, "Password", password,
				"CampaignId", campaignId, "StoreId", storeId), keepSession(cb));
	}

	public void bindGuider(String guiderId, String cellNumber, String authStatus, String verifyCode, String shopId,
			ApiCallback cb) {
		post("bindGuider", fields("GuiderId", guiderId, "CellNumber", cellNumber, "AuthStatus", authStatus,
				"VerifyCode", verifyCode, "ShopId", shopId), keepSession(cb));
	}

	// ---- goods and cart (issue 6)
	public void getBusinessInfo(String customerId, int businessId, ApiCallback cb) {
		post("getBusinessInfo", fields("CustomerId", customerId, "BusinessId", businessId), cb);
	}

	// ---- goods lists, scanning (issue 7)

	// ---- orders (issue 8)

	// ---- refunds and returns (issue 9)

	// ---- vouchers 1 (issue 10)

	// ---- vouchers 2 (issue 11)

	// ---- points and income (issue 12)

	// ---- shops and guide (issue 13)

	// ---- stores and maps (issue 14)

	// ---- messages and web pages (issue 15)
}
