package com.android.laidianyi.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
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
	public void getOrderList(String customerId, int status, int pageIndex, int pageSize, ApiCallback cb) {
		post("getOrderList", fields("CustomerId", customerId, "Status", status, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getOrderDetail(String memberId, String orderId, String orderType, ApiCallback cb) {
		post("getOrderDetail", fields("MemberId", memberId, "OrderId", orderId, "OrderType", orderType), cb);
	}

	public void getLatestExpress(int memberId, String orderId, ApiCallback cb) {
		post("getLatestExpress", fields("MemberId", memberId, "OrderId", orderId), cb);
	}

	public void cancelOrder(String customerId, String orderId, ApiCallback cb) {
		post("cancelOrder", fields("CustomerId", customerId, "OrderId", orderId), cb);
	}

	public void getStoreOrderList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getStoreOrderList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getReturnExpressInfo(String customerId, String orderId, String returnGoodsId, ApiCallback cb) {
		post("getReturnExpressInfo", fields("CustomerId", customerId, "OrderId", orderId, "ReturnGoodsId", returnGoodsId), cb);
	}

	public void getExpressList(String businessId, ApiCallback cb) {
		post("getExpressList", fields("BusinessId", businessId), cb);
	}

	public void submitReturnExpress(int customerId, String orderId, String expressName, String expressNo, String remark,
			int expressId, String returnGoodsId, ApiCallback cb) {
		post("submitReturnExpress", fields("CustomerId", customerId, "OrderId", orderId, "ExpressName", expressName,
				"ExpressNo", expressNo, "Remark", remark, "ExpressId", expressId, "ReturnGoodsId", returnGoodsId), cb);
	}

	// ---- refunds and returns (issue 9)
	public void getReasonList(int customerId, int mode, ApiCallback cb) {
		post("getReasonList", fields("CustomerId", customerId, "Mode", mode), cb);
	}

	public void getRefundAccount(String customerId, ApiCallback cb) {
		post("getRefundAccount", fields("CustomerId", customerId), cb);
	}

	public void getRefundAccount(String customerId, int refundAmountType, String recordId, ApiCallback cb) {
		post("getRefundAccount", fields("CustomerId", customerId, "RefundAmountType", refundAmountType, "RecordId", recordId), cb);
	}

	public void updateRefundAccount(String customerId, RefundAccountModel account, ApiCallback cb) {
		post("updateRefundAccount", fields("CustomerId", customerId, "Account", JSON.toJSONString(account)), cb);
	}

	public void updateReturnGoodsRefundAccount(String customerId, String orderId, String returnGoodsId, RefundAccountModel account,
			ApiCallback cb) {
		post("updateReturnGoodsRefundAccount", fields("CustomerId", customerId, "OrderId", orderId, "ReturnGoodsId", returnGoodsId,
				"Account", JSON.toJSONString(account)), cb);
	}

	public void updateMoneyRefundAccount(String customerId, String orderId, String moneyId, RefundAccountModel account, ApiCallback cb) {
		post("updateMoneyRefundAccount", fields("CustomerId", customerId, "OrderId", orderId, "MoneyId", moneyId,
				"Account", JSON.toJSONString(account)), cb);
	}

	public void submitRefundAccount(String customerId, String orderId, String refundGoodsId, String returnGoodsId,
			String refundAmountType, String moneyId, RefundAccountModel account, ApiCallback cb) {
		post("submitRefundAccount", fields("CustomerId", customerId, "OrderId", orderId, "RefundGoodsId", refundGoodsId,
				"ReturnGoodsId", returnGoodsId, "RefundAmountType", refundAmountType, "MoneyId", moneyId,
				"Account", JSON.toJSONString(account)), cb);
	}

	public void submitRefundMoney(String customerId, String orderId, String reasonId, String remark, String refundType,
			String moneyId, RefundAccountModel account, ApiCallback cb) {
		post("submitRefundMoney", fields("CustomerId", customerId, "OrderId", orderId, "ReasonId", reasonId, "Remark", remark,
				"RefundType", refundType, "MoneyId", moneyId, "Account", JSON.toJSONString(account)), cb);
	}

	public void submitRefundGoods(int customerId, String orderId, String reasonId, String remark, String itemInfo, String picInfo,
			String refundType, String reasonCode, String tmallShopId, RefundAccountModel account, ApiCallback cb) {
		post("submitRefundGoods", fields("CustomerId", customerId, "OrderId", orderId, "ReasonId", reasonId, "Remark", remark,
				"ItemInfo", itemInfo, "PicInfo", picInfo, "RefundType", refundType, "ReasonCode", reasonCode,
				"TmallShopId", tmallShopId, "Account", JSON.toJSONString(account)), cb);
	}

	public void getRefundDetail(String customerId, String moneyId, ApiCallback cb) {
		post("getRefundDetail", fields("CustomerId", customerId, "MoneyId", moneyId), cb);
	}

	public void getRefundDetail(String customerId, int mode, String recordId, ApiCallback cb) {
		post("getRefundDetail", fields("CustomerId", customerId, "Mode", mode, "RecordId", recordId), cb);
	}

	public void getReturnGoodsDetail(String customerId, String returnGoodsId, ApiCallback cb) {
		post("getReturnGoodsDetail", fields("CustomerId", customerId, "ReturnGoodsId", returnGoodsId), cb);
	}

	public void requestReturnGoods(String customerId, String orderId, String returnGoodsId, ApiCallback cb) {
		post("requestReturnGoods", fields("CustomerId", customerId, "OrderId", orderId, "ReturnGoodsId", returnGoodsId), cb);
	}

	public void getReturnGoodsList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getReturnGoodsList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getRefundList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getRefundList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void uploadImage(String base64, String fileName, ApiCallback cb) {
		post("uploadImage", fields("Base64", base64, "FileName", fileName), cb);
	}

	// ---- vouchers 1 (issue 10)

	// ---- vouchers 2 (issue 11)

	// ---- points and income (issue 12)

	// ---- shops and guide (issue 13)

	// ---- stores and maps (issue 14)

	// ---- messages and web pages (issue 15)
}
