package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Coupons: the templates on offer (couponTemplates) and the coupons customers hold (couponRecords, status 0 unused,
 * 1 used, 2 expired; a record past its endTime counts as expired; a welfare coupon gains shareAddValue for each of the
 * alreadyIncrementCoupon friends who took it through a share), and the stores where a coupon is taken, nearest first.
 * Dates are "yyyy-MM-dd".
 */
class Coupons {
	private final Server server;

	Coupons(Server server) {
		this.server = server;
	}

	void register() {
		// the customer's coupons of a type (0 all): state 0 usable, 1 used or expired, 2 usable and ending within 7 days
		server.on("getCouponList", form -> {
			Object customerId = server.customer(form).get("customerId");
			int state = Server.toInt(form.get("State"), 0);
			int type = Server.toInt(form.get("CouponType"), 0);
			List<JSONObject> coupons = new ArrayList<JSONObject>();
			for (Object o : list("couponRecords")) {
				JSONObject record = dated((JSONObject) o);
				JSONObject template = template(record.get("couponId"));
				if (!same(record.get("customerId"), customerId) || (type != 0 && template.getIntValue("couponType") != type)) {
					continue;
				}
				boolean usable = record.getIntValue("status") == 0 && !expired(record);
				if (state == 0 && usable || state == 1 && !usable
						|| state == 2 && usable && record.getString("endTime").compareTo(day(7)) <= 0) {
					coupons.add(coupon(record, template));
				}
			}
			return Server.page(coupons, form);
		});
		// the templates that can still be taken, each saying whether this customer took it already
		server.on("getCashCouponList", form -> {
			Object customerId = server.customer(form).get("customerId");
			List<JSONObject> offers = new ArrayList<JSONObject>();
			for (Object o : list("couponTemplates")) {
				JSONObject template = (JSONObject) o;
				if (template.getIntValue("remainNum") > 0 && template.getString("endTime").compareTo(day(0)) >= 0) {
					offers.add(offer(template, customerId));
				}
			}
			return Server.page(offers, form);
		});
		server.on("getCouponDetail", form -> {
			Object customerId = server.customer(form).get("customerId");
			if (form.containsKey("CouponId")) {
				return offer(server.get("couponTemplates", "couponId", form.get("CouponId"), "40004", "该券不存在"), customerId);
			}
			JSONObject record = dated(server.get("couponRecords", "recordId", form.get("RecordId"), "40004", "该券不存在"));
			if (!same(record.get("customerId"), customerId)) {
				throw new Server.ApiError("40004", "该券不存在");
			}
			JSONObject template = template(record.get("couponId"));
			JSONObject detail = coupon(record, template);
			detail.put("couponValue", amount(template));
			detail.put("couponAmount", amount(template));
			detail.put("couponStatus", expired(record) && record.getIntValue("status") == 0 ? 2 : record.getIntValue("status"));
			detail.put("couponFrom", template.getIntValue("couponFrom") == 1 ? "社群推广" : "系统发放");
			JSONArray stores = stores(template, template.get("businessId"), form);
			detail.put("storeList", stores);
			detail.put("store", stores.isEmpty() ? null : stores.get(0));
			return detail;
		});
		server.on("receiveCoupon", form -> {
			Object customerId = server.customer(form).get("customerId");
			JSONObject template = server.get("couponTemplates", "couponId", form.get("CouponId"), "40004", "该券不存在");
			if (template.getIntValue("remainNum") <= 0) {
				throw new Server.ApiError("40002", "该券已被领完");
			}
			if (taken(template.get("couponId"), customerId)) {
				throw new Server.ApiError("40003", "您已领取过该券");
			}
			JSONObject record = new JSONObject(true);
			int recordId = server.nextId("couponRecords");
			record.put("recordId", recordId);
			record.put("customerId", customerId);
			record.put("couponId", template.get("couponId"));
			record.put("couponCode", String.format("%012d", recordId * 7919L));
			record.put("status", 0);
			record.put("received", Server.now());
			list("couponRecords").add(record);
			template.put("remainNum", template.getIntValue("remainNum") - 1);
			return record;
		});
		// the stores of a coupon record (or of a template) in the business, nearest first
		server.on("getCouponApplyStores", form -> {
			JSONObject record = server.find("couponRecords", "recordId", form.get("RecordId"));
			JSONObject template = template(record != null ? record.get("couponId") : form.get("RecordId"));
			if (template == null) {
				throw new Server.ApiError("40004", "该券不存在");
			}
			return stores(template, form.get("BusinessId"), form);
		});
		server.on("EasySupport.GetStoreListByBusinessId", form -> stores(null, form.get("BusinessId"), form));
		// the code of a coupon the customer holds, with the pictures of its QR and bar codes
		server.on("getCouponRecord", form -> {
			Object customerId = server.customer(form).get("customerId");
			JSONObject record = server.find("couponRecords", "couponCode", form.get("CouponCode"));
			if (record == null || !same(record.get("customerId"), customerId)) {
				throw new Server.ApiError("40004", "该券不存在");
			}
			JSONObject code = new JSONObject(true);
			code.put("recordId", record.get("recordId"));
			code.put("couponCode", record.get("couponCode"));
			code.put("qrCodeUrl", server.getFileUrl("default.png") + "?qr=" + record.get("couponCode"));
			code.put("barCodeUrl", server.getFileUrl("default.png") + "?bar=" + record.get("couponCode"));
			code.put("status", record.get("status"));
			return code;
		});
		// the customer's coupons that gain value when shared (State 1: used or expired; otherwise the usable ones)
		server.on("getCashAddValueCoupons", form -> {
			Object customerId = server.customer(form).get("customerId");
			boolean history = Server.toInt(form.get("State"), 0) == 1;
			List<JSONObject> coupons = new ArrayList<JSONObject>();
			for (Object o : list("couponRecords")) {
				JSONObject record = dated((JSONObject) o);
				JSONObject template = template(record.get("couponId"));
				boolean usable = record.getIntValue("status") == 0 && !expired(record);
				if (same(record.get("customerId"), customerId) && template.getIntValue("shareAddValue") > 0 && usable != history) {
					coupons.add(coupon(record, template));
				}
			}
			return Server.page(coupons, form);
		});
	}

	private JSONArray list(String collection) {
		JSONArray items = server.data.getJSONArray(collection);
		if (items == null) {
			items = new JSONArray();
			server.data.put(collection, items);
		}
		return items;
	}

	private JSONObject template(Object couponId) {
		return server.find("couponTemplates", "couponId", couponId);
	}

	/**
	 * The record with its dates: a record without them (a seed record, or one the points exchange gave) is valid as
	 * its template, unless it gives the days it has left.
	 */
	private JSONObject dated(JSONObject record) {
		JSONObject template = template(record.get("couponId"));
		Object daysLeft = record.remove("daysLeft");
		record.putIfAbsent("startTime", template.getString("startTime"));
		record.putIfAbsent("endTime", daysLeft != null ? day((Integer) daysLeft) : template.getString("endTime"));
		return record;
	}

	private static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}

	private boolean taken(Object couponId, Object customerId) {
		for (Object o : list("couponRecords")) {
			JSONObject record = (JSONObject) o;
			if (same(record.get("couponId"), couponId) && same(record.get("customerId"), customerId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean expired(JSONObject record) {
		return record.getIntValue("status") == 2 || record.getString("endTime").compareTo(day(0)) < 0;
	}

	/** Today plus the days given, as "yyyy-MM-dd". */
	private static String day(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** The value as the detail shows it: no decimals when it is whole. */
	private static String amount(JSONObject template) {
		double value = template.getDoubleValue("couponValue");
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/**
	 * A coupon the customer holds: its template with the record's id, code and dates; status as the app's coupon
	 * model reads it: 1 usable, 0 not yet started, -1 used, -2 expired.
	 */
	private static JSONObject coupon(JSONObject record, JSONObject template) {
		JSONObject coupon = new JSONObject(true);
		coupon.putAll(template);
		coupon.remove("storeIds");
		coupon.putAll(record);
		coupon.put("totalIncrementValue", record.getIntValue("alreadyIncrementCoupon") * template.getIntValue("shareAddValue"));
		int status = record.getIntValue("status");
		coupon.put("status", status == 1 ? -1 : expired(record) ? -2 : record.getString("startTime").compareTo(day(0)) > 0 ? 0 : 1);
		return coupon;
	}

	/** A template on offer: recordId is its id (the app claims it by that), isRecive 1 when the customer has it. */
	private JSONObject offer(JSONObject template, Object customerId) {
		JSONObject offer = new JSONObject(true);
		offer.putAll(template);
		offer.remove("storeIds");
		offer.put("recordId", template.get("couponId"));
		offer.put("status", template.getString("startTime").compareTo(day(0)) > 0 ? 0 : 1);
		offer.put("isRecive", taken(template.get("couponId"), customerId) ? 1 : 0);
		return offer;
	}

	/**
	 * The stores of the business that take the coupon (all of them when the template names none, or with no
	 * template), with their distance in metres from Longitude/Latitude, nearest first; without a position (0, 0)
	 * the distance is "" and the order is kept.
	 */
	private JSONArray stores(JSONObject template, Object businessId, Map<String, String> form) {
		double lng = parse(form.get("Longitude")), lat = parse(form.get("Latitude"));
		boolean located = lng != 0 || lat != 0;
		JSONArray ids = template == null ? null : template.getJSONArray("storeIds");
		List<JSONObject> stores = new ArrayList<JSONObject>();
		for (Object o : list("stores")) {
			JSONObject store = (JSONObject) o;
			if (same(store.get("businessId"), businessId) && (ids == null || ids.isEmpty() || ids.contains(store.getString("storeId")))) {
				JSONObject copy = new JSONObject(true);
				copy.putAll(store);
				double metres = Server.distance(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng"));
				copy.put("distance", located ? String.valueOf(Math.round(metres)) : "");
				stores.add(copy);
			}
		}
		if (located) {
			stores.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
		}
		return new JSONArray(new ArrayList<Object>(stores));
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
