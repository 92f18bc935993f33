/*
 * Runs every server call the same way: an endpoint method builds an ordered field map and hands it
 * to post. post records the callback as pending, calls onStart on the caller's thread and sends a
 * form-encoded POST on one of four pool threads. The body is parsed into an ApiResponse, or the
 * exception is kept, and deliver passes the outcome to the main thread, where a callback that is
 * no longer pending hears nothing. init or setBaseUrl must set the address before the first call.
 * Calls that log in or bind wrap their callback with keepSession.
 */
package com.android.laidianyi.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CustomerModel;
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
	/**
	 * getInstance creates it lazily under the class lock; the whole app then shares it.
	 */
	private static ApiClient instance;
	/**
	 * Static, so every request from every caller uses the same address; while it is null, the
	 * request URL becomes "null" plus the method name, which new URL rejects, and the callback
	 * gets deliverError with status -1.
	 */
	private static String baseUrl;

	/**
	 * At most four requests run at once; further ones wait in a queue until a thread is free.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Bound to the main looper, so every callback method after onStart runs on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the callbacks whose answers may still be delivered. A copy-on-write list lets
	 * cancelRequests remove entries while it iterates, and lets the calling thread add while the
	 * main thread removes.
	 */
	private final List<ApiCallback> pending = new CopyOnWriteArrayList<ApiCallback>();

	/**
	 * Synchronized, so two threads calling it first at the same moment still share one instance.
	 */
	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/** Takes the server address from the app's settings unless one was set. */
	public void init(Context context) {
		// Only a call made while no address is set reads the resource; an address given earlier
		// through setBaseUrl is kept.
		if (baseUrl == null) {
			baseUrl = context.getApplicationContext().getString(R.string.api_base_url);
		}
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Applies to requests whose worker opens its connection after the change, because the address
	 * is read at that point.
	 */
	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	/** Answers still to come for callbacks of this owner are dropped. */
	public void cancelRequests(Object tag) {
		// Matches by the identity of the callback's context, so only callbacks created with that
		// exact owner are dropped. The HTTP request itself still runs; deliver discards its
		// answer, and the dropped callback never gets onFinish either.
		for (ApiCallback cb : pending) {
			if (cb.getContext() == tag) {
				pending.remove(cb);
			}
		}
	}

	/**
	 * A null callback makes the request fire-and-forget: nothing is recorded or delivered. A
	 * callback used for two requests is added twice, and each answer removes one entry.
	 */
	private void post(final String method, final Map<String, String> fields, final ApiCallback cb) {
		if (cb != null) {
			pending.add(cb);
			// Runs synchronously on the caller's thread, before the request is even queued.
			cb.onStart();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ApiResponse response = null;
				Throwable error = null;
				// Stays -1 when the failure comes before a response code is read, as with a bad
				// address or no connection.
				int status = -1;
				try {
					// No separator is added between the base address and the method name, so any
					// slash must already end the base address.
					HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + method).openConnection();
					// Ten seconds to connect and thirty to read; a timeout lands in the catch like
					// any other failure.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					// The body is the encoded fields as UTF-8 bytes; closing the stream ends the
					// upload.
					out.write(encode(fields).getBytes("UTF-8"));
					out.close();
					// getResponseCode sends the request and waits for the status line; the body is
					// read afterwards.
					status = conn.getResponseCode();
					// Codes of 400 and up carry their body on the error stream, which may be null,
					// in which case the loop reads nothing.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					// read returns -1 at the end of the stream, which stops the loop; the chunks
					// are decoded as UTF-8 only when the body is complete, so a multi-byte
					// character split across two chunks stays whole.
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					response = ApiResponse.parse(body.toString("UTF-8"));
				} catch (Throwable t) {
					// Any throwable becomes the error, one thrown by ApiResponse.parse included;
					// the status already read goes with it, so a 500 body that parse rejects
					// reaches the callback as an error with status 500.
					error = t;
				}
				// Called outside the try, so the callback is reached whether the request succeeded
				// or failed.
				deliver(cb, response, error, status);
			}
		});
	}

	private void deliver(final ApiCallback cb, final ApiResponse response, final Throwable error, final int status) {
		if (cb == null) {
			return;
		}
		// Posting to the handler means no callback code ever runs on a pool thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// remove both checks the pending entry and clears it, so a cancelled callback is
				// skipped and one request cannot be delivered twice.
				if (!pending.remove(cb)) {
					return;
				}
				// A parsed body goes to deliver even when the HTTP status was 400 or more;
				// deliverError is only for exceptions.
				if (response != null) {
					cb.deliver(response);
				} else {
					cb.deliverError(error, status);
				}
				// Runs after either outcome, on the main thread.
				cb.onFinish();
			}
		});
	}

	/**
	 * Joins the fields as key=value pairs with & between them, in the map's iteration order,
	 * URL-encoding both sides as UTF-8: Keyword "a b" and PageIndex "1" become
	 * Keyword=a+b&PageIndex=1.
	 */
	private static String encode(Map<String, String> fields) throws Exception {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (s.length() > 0) {
				s.append('&');
			}
			// A null value is sent as an empty one, as in Keyword=, which matters for maps that
			// callers build themselves.
			s.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return s.toString();
	}

	/** Field names and values in pairs; null values go as "". */
	private static Map<String, String> fields(Object... pairs) {
		// Keeps the pairs in the order given, which is their order in the request body.
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Pairs must come in twos with a String key: an odd count fails on the last key with
		// ArrayIndexOutOfBoundsException. A repeated key keeps its first position but takes the
		// later value.
		for (int i = 0; i < pairs.length; i += 2) {
			// Numbers are written with String.valueOf, so 3 becomes "3" and the double 120.5
			// becomes "120.5".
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

	// ---- account
	/** Login type 1: phone and password; type 2: phone and the SMS code (type 2) sent to it, as validationCode. */
	public void login(String account, String phone, int loginType, String password, String validationCode, String deviceId,
			ApiCallback cb) {
		// Both Password and ValidationCode are always sent, whichever login type is used; a null
		// one goes as an empty value.
		post("login", fields("Account", account, "Phone", phone, "LoginType", loginType, "Password", password,
				"ValidationCode", validationCode, "DeviceId", deviceId), keepSession(cb));
	}

	public void register(String account, String phone, int loginType, String password, String validationCode,
			String sellerId, String sessionId, ApiCallback cb) {
		// Also wrapped, so a successful registration leaves the returned customer stored as logged
		// in.
		post("register", fields("Account", account, "Phone", phone, "LoginType", loginType, "Password", password,
				"ValidationCode", validationCode, "SellerId", sellerId, "SessionId", sessionId), keepSession(cb));
	}

	/** Code types: 0 register or bind a phone, 1 reset or change the password, 2 SMS login. The code goes to the phone. */
	public void sendVerifyCode(String phone, int codeType, String appId, String sessionId, ApiCallback cb) {
		post("sendVerifyCode", fields("Phone", phone, "CodeType", codeType, "AppId", appId, "SessionId", sessionId), cb);
	}

	public void resetPassword(String phone, String password, String validationCode, ApiCallback cb) {
		post("resetPassword", fields("Phone", phone, "Password", password, "ValidationCode", validationCode), cb);
	}

	public void setPassword(String phone, String password, String validationCode, String token, ApiCallback cb) {
		post("setPassword", fields("Phone", phone, "Password", password, "ValidationCode", validationCode, "Token", token), cb);
	}

	public void modifyPassword(String phone, String password, String validationCode, String imei, String sessionId,
			ApiCallback cb) {
		post("modifyPassword", fields("Phone", phone, "Password", password, "ValidationCode", validationCode, "Imei", imei,
				"SessionId", sessionId), cb);
	}

	public void bindPhone(int customerId, String phone, String code, String reserved, String password, ApiCallback cb) {
		// The answer to a binding is read as a customer and stored the same way as a login answer.
		post("bindPhone", fields("CustomerId", customerId, "Phone", phone, "Code", code, "Reserved", reserved,
				"Password", password), keepSession(cb));
	}

	/** Keeps the customer of a successful answer as the logged-in one before the callback hears of the answer. */
	private static ApiCallback keepSession(final ApiCallback cb) {
		// Passing cb's context keeps cancellation by owner working, since post records the
		// wrapper, not cb, as pending.
		return new ApiCallback(cb.getContext()) {
			@Override
			public void onStart() {
				// Start and finish are passed on unchanged, so cb still gets onStart from post and
				// onFinish from deliver.
				cb.onStart();
			}

			@Override
			public void onFinish() {
				cb.onFinish();
			}

			@Override
			protected void dispatchSuccess(ApiResponse response) {
				// fastjson parses the customer from the response content, and it is stored before
				// cb.deliver runs, so cb can already read the new session.
				AppSession.login(getContext(), JSON.parseObject(response.getContent(), CustomerModel.class));
				cb.deliver(response);
			}

			@Override
			protected void dispatchFailure(Throwable t, int code, String message) {
				// A failure with a throwable goes on as an error with its code. A failure with
				// only a code and message is rebuilt into a response whose code is that number as
				// text and whose result is empty, and cb gets it as an ordinary answer.
				if (t != null) {
					cb.deliverError(t, code);
				} else {
					cb.deliver(new ApiResponse(String.valueOf(code), message, ""));
				}
			}
		};
	}

	// ---- profile, settings, joining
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
		// Base64 text may contain +, / and =; encode turns them into %2B, %2F and %3D, so form
		// decoding on the server gets them back unchanged.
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
		// Joining a guider also stores the returned customer through keepSession.
		post("joinGuider", fields("GuiderId", guiderId, "LoginName", loginName, "Type", type, "Password", password,
				"CampaignId", campaignId, "StoreId", storeId), keepSession(cb));
	}

	public void bindGuider(String guiderId, String cellNumber, String authStatus, String verifyCode, String shopId,
			ApiCallback cb) {
		// Same session handling as joinGuider.
		post("bindGuider", fields("GuiderId", guiderId, "CellNumber", cellNumber, "AuthStatus", authStatus,
				"VerifyCode", verifyCode, "ShopId", shopId), keepSession(cb));
	}

	// ---- goods and cart
	public void getBusinessInfo(String customerId, int businessId, ApiCallback cb) {
		post("getBusinessInfo", fields("CustomerId", customerId, "BusinessId", businessId), cb);
	}

	public void loadProductDetail(Map<String, String> params, ApiCallback cb) {
		// The caller's map is sent as it is, in its own iteration order, with no fields added.
		post("loadProductDetail", params, cb);
	}

	public void addToCart(Map<String, String> params, ApiCallback cb) {
		// As with loadProductDetail, the caller's map is the whole request body.
		post("addToCart", params, cb);
	}

	public void updateLikeStatus(int itemType, String customerId, String itemId, int like, ApiCallback cb) {
		post("updateLikeStatus", fields("ItemType", itemType, "CustomerId", customerId, "ItemId", itemId, "Like", like), cb);
	}

	public void searchGoods(String customerId, String storeId, String keyword, int pageIndex, int pageSize, int orderType,
			int subOrderType, ApiCallback cb) {
		post("searchGoods", fields("CustomerId", customerId, "StoreId", storeId, "Keyword", keyword, "PageIndex", pageIndex,
				"PageSize", pageSize, "OrderType", orderType, "SubOrderType", subOrderType), cb);
	}

	public void searchGoodsByCategory(String customerId, int businessId, String keyword, int pageIndex, int pageSize,
			int orderType, int subOrderType, int parentTypeId, int childTypeId, ApiCallback cb) {
		post("searchGoodsByCategory", fields("CustomerId", customerId, "BusinessId", businessId, "Keyword", keyword,
				"PageIndex", pageIndex, "PageSize", pageSize, "OrderType", orderType, "SubOrderType", subOrderType,
				"ParentTypeId", parentTypeId, "ChildTypeId", childTypeId), cb);
	}

	public void getCartItems(String customerId, String businessId, ApiCallback cb) {
		post("getCartItems", fields("CustomerId", customerId, "BusinessId", businessId), cb);
	}

	public void updateCartItemNum(String customerId, String itemCartId, int itemNum, ApiCallback cb) {
		post("updateCartItemNum", fields("CustomerId", customerId, "ItemCartId", itemCartId, "ItemNum", itemNum), cb);
	}

	public void deleteCartItems(String customerId, String cartIds, ApiCallback cb) {
		post("deleteCartItems", fields("CustomerId", customerId, "CartIds", cartIds), cb);
	}

	public void settleCartItems(String customerId, String cartIds, ApiCallback cb) {
		post("settleCartItems", fields("CustomerId", customerId, "CartIds", cartIds), cb);
	}

	public void getGroupShoppingGoodsDetail(int groupShoppingId, String goodsId, ApiCallback cb) {
		post("getGroupShoppingGoodsDetail", fields("GroupShoppingId", groupShoppingId, "GoodsId", goodsId), cb);
	}

	// ---- goods lists, scanning
	public void getFavorList(String customerId, String pageIndex, String pageSize, ApiCallback cb) {
		post("getFavorList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getNewArrivalList(int customerId, String shopId, int pageIndex, ApiCallback cb) {
		// Pages are chosen by PageIndex alone; no page size is sent, unlike getOrderList.
		post("getNewArrivalList", fields("CustomerId", customerId, "ShopId", shopId, "PageIndex", pageIndex), cb);
	}

	public void getSpecialSalesGoods(int customerId, String storeId, int pageIndex, ApiCallback cb) {
		post("getSpecialSalesGoods", fields("CustomerId", customerId, "StoreId", storeId, "PageIndex", pageIndex), cb);
	}

	public void getUpgradeGifts(int customerId, int vipLevel, ApiCallback cb) {
		post("getUpgradeGifts", fields("CustomerId", customerId, "VipLevel", vipLevel), cb);
	}

	public void getItemInfo(String customerId, String localItemId, ApiCallback cb) {
		post("getItemInfo", fields("CustomerId", customerId, "LocalItemId", localItemId), cb);
	}

	public void getItemInfoByBarCode(String customerId, String barCode, ApiCallback cb) {
		post("getItemInfoByBarCode", fields("CustomerId", customerId, "BarCode", barCode), cb);
	}


	// ---- orders
	public void getOrderList(String customerId, int status, int pageIndex, int pageSize, ApiCallback cb) {
		post("getOrderList", fields("CustomerId", customerId, "Status", status, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getOrderDetail(String memberId, String orderId, String orderType, ApiCallback cb) {
		// This call names the customer MemberId rather than CustomerId.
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

	// ---- refunds and returns
	public void getReasonList(int customerId, int mode, ApiCallback cb) {
		post("getReasonList", fields("CustomerId", customerId, "Mode", mode), cb);
	}

	public void getRefundAccount(String customerId, ApiCallback cb) {
		post("getRefundAccount", fields("CustomerId", customerId), cb);
	}

	public void getRefundAccount(String customerId, int refundAmountType, String recordId, ApiCallback cb) {
		// Same server method as the one-field overload, with the amount type and record id added.
		post("getRefundAccount", fields("CustomerId", customerId, "RefundAmountType", refundAmountType, "RecordId", recordId), cb);
	}

	public void updateRefundAccount(String customerId, RefundAccountModel account, ApiCallback cb) {
		// The account object goes as a single field holding its fastjson JSON text.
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
		// As in the other refund calls, the account travels as JSON text in the Account field,
		// next to the plain form fields.
		post("submitRefundGoods", fields("CustomerId", customerId, "OrderId", orderId, "ReasonId", reasonId, "Remark", remark,
				"ItemInfo", itemInfo, "PicInfo", picInfo, "RefundType", refundType, "ReasonCode", reasonCode,
				"TmallShopId", tmallShopId, "Account", JSON.toJSONString(account)), cb);
	}

	public void getRefundDetail(String customerId, String moneyId, ApiCallback cb) {
		post("getRefundDetail", fields("CustomerId", customerId, "MoneyId", moneyId), cb);
	}

	public void getRefundDetail(String customerId, int mode, String recordId, ApiCallback cb) {
		// Shares its server method with the money-id overload but sends a mode and a record id
		// instead.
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

	// ---- vouchers
	public void getCouponList(String customerId, int state, int couponType, int pageIndex, int pageSize, ApiCallback cb) {
		post("getCouponList", fields("CustomerId", customerId, "State", state, "CouponType", couponType, "PageIndex", pageIndex,
				"PageSize", pageSize), cb);
	}

	public void getCashCouponList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getCashCouponList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getCouponDetail(int customerId, int recordId, double longitude, double latitude, ApiCallback cb) {
		// Uses the same server method name as the coupon-id overload below; the two differ only in
		// the fields they send.
		post("getCouponDetail", fields("CustomerId", customerId, "RecordId", recordId, "Longitude", longitude, "Latitude", latitude), cb);
	}

	public void receiveCoupon(int customerId, String couponId, ApiCallback cb) {
		post("receiveCoupon", fields("CustomerId", customerId, "CouponId", couponId), cb);
	}

	public void getCouponApplyStores(String recordId, String businessId, double longitude, double latitude, ApiCallback cb) {
		post("getCouponApplyStores", fields("RecordId", recordId, "BusinessId", businessId, "Longitude", longitude,
				"Latitude", latitude), cb);
	}

	// ---- voucher records, value-added coupons, privileges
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

	// ---- points and income
	public void getIntegralExchangeList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getIntegralExchangeList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void exchangeIntegral(String customerId, String recordId, ApiCallback cb) {
		post("exchangeIntegral", fields("CustomerId", customerId, "RecordId", recordId), cb);
	}

	/**
	 * Posts to getCouponDetail with a CouponId field, unlike the overload above, which sends a
	 * record id and a position.
	 */
	public void getCouponDetail(int customerId, String couponId, ApiCallback cb) {
		post("getCouponDetail", fields("CustomerId", customerId, "CouponId", couponId), cb);
	}

	public void getExchangeRecordList(int customerId, int pageIndex, ApiCallback cb) {
		post("getExchangeRecordList", fields("CustomerId", customerId, "PageIndex", pageIndex), cb);
	}

	/** Type 0: the points the customer got, 1: the points spent. */
	public void getIntegralDetailList(String customerId, int type, int pageIndex, int pageSize, ApiCallback cb) {
		post("getIntegralDetailList", fields("CustomerId", customerId, "Type", type, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	public void getIncomeStatistics(String customerId, ApiCallback cb) {
		post("getIncomeStatistics", fields("CustomerId", customerId), cb);
	}

	public void getIncomeDetailList(String customerId, int pageIndex, int pageSize, ApiCallback cb) {
		post("getIncomeDetailList", fields("CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize), cb);
	}

	// ---- shops and guide
	public void getShopGoods(int customerId, int businessId, int pageIndex, int pageSize, String latitude,
			String longitude, ApiCallback cb) {
		// Latitude comes before longitude here, which only changes their order in the body.
		post("getShopGoods", fields("CustomerId", customerId, "BusinessId", businessId, "PageIndex", pageIndex,
				"PageSize", pageSize, "Latitude", latitude, "Longitude", longitude), cb);
	}

	public void getBuyerInfo(String customerId, String businessId, ApiCallback cb) {
		post("getBuyerInfo", fields("CustomerId", customerId, "BusinessId", businessId), cb);
	}

	public void getMoreShops(String businessId, String customerId, String city, String longitude, String latitude,
			String pageIndex, ApiCallback cb) {
		// Every field here, page index included, is passed as a string and sent unchanged apart
		// from URL encoding.
		post("getMoreShops", fields("BusinessId", businessId, "CustomerId", customerId, "City", city, "Longitude",
				longitude, "Latitude", latitude, "PageIndex", pageIndex), cb);
	}

	public void favorShop(String shopId, String customerId, ApiCallback cb) {
		post("favorShop", fields("ShopId", shopId, "CustomerId", customerId), cb);
	}

	public void getDynamicList(int customerId, String guiderId, int pageIndex, ApiCallback cb) {
		post("getDynamicList", fields("CustomerId", customerId, "GuiderId", guiderId, "PageIndex", pageIndex), cb);
	}

	public void getPhotoList(int customerId, String guiderId, int pageIndex, ApiCallback cb) {
		post("getPhotoList", fields("CustomerId", customerId, "GuiderId", guiderId, "PageIndex", pageIndex), cb);
	}

	public void getNearbyStores(String businessId, String pageIndex, String pageSize, double longitude, double latitude,
			String location, ApiCallback cb) {
		// Longitude and latitude are doubles here but strings in getMoreShops and getShopGoods;
		// either way they end up as text in the body.
		post("getNearbyStores", fields("BusinessId", businessId, "PageIndex", pageIndex, "PageSize", pageSize,
				"Longitude", longitude, "Latitude", latitude, "Location", location), cb);
	}

	// ---- stores and maps
	public void getMoreSubbranches(String businessId, String longitude, String latitude, String city, int pageIndex,
			ApiCallback cb) {
		post("getMoreSubbranches", fields("BusinessId", businessId, "Longitude", longitude, "Latitude", latitude,
				"City", city, "PageIndex", pageIndex), cb);
	}

	public void getSubbranchGoods(String storeId, String pageIndex, String longitude, String latitude, String city,
			ApiCallback cb) {
		post("getSubbranchGoods", fields("StoreId", storeId, "PageIndex", pageIndex, "Longitude", longitude,
				"Latitude", latitude, "City", city), cb);
	}

	// ---- messages and web pages
	public void getMessageList(String customerId, String guideId, String messageTypes, int pageIndex, int pageSize, ApiCallback cb) {
		// MessageTypes is a single string field; the caller decides how several types are combined
		// into it.
		post("getMessageList", fields("CustomerId", customerId, "GuideId", guideId, "MessageTypes", messageTypes, "PageIndex", pageIndex,
				"PageSize", pageSize), cb);
	}

	public void getMessageDetail(String recordId, ApiCallback cb) {
		post("getMessageDetail", fields("RecordId", recordId), cb);
	}

	public void clearMessages(String customerId, String guideId, String messageTypes, ApiCallback cb) {
		post("clearMessages", fields("CustomerId", customerId, "GuideId", guideId, "MessageTypes", messageTypes), cb);
	}

	public void getArticleList(int customerId, String tmallShopId, int pageIndex, int articleType, ApiCallback cb) {
		post("getArticleList", fields("CustomerId", customerId, "TmallShopId", tmallShopId, "PageIndex", pageIndex, "ArticleType",
				articleType), cb);
	}

	public void collect(int itemType, String customerId, String itemId, int collect, ApiCallback cb) {
		// Collect is a number sent as text like every other field, in the same form as
		// updateLikeStatus.
		post("collect", fields("ItemType", itemType, "CustomerId", customerId, "ItemId", itemId, "Collect", collect), cb);
	}
}
