package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Points and income: the customer's points balance (availablePoint of the customer) and point records, the items on
 * offer for points with their stock, the exchanges made (each with its code, and a coupon record when the item gives a
 * coupon), and the customer's income (rebates on orders).
 */
class Points {
	private final Server server;
	private final Random random = new Random();

	Points(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getIntegralExchangeList", form -> {
			JSONObject customer = server.customer(form);
			JSONObject page = new JSONObject(true);
			page.put("totalPoint", customer.getIntValue("availablePoint"));
			page.put("availableExchageList", Server.page(server.data.getJSONArray("exchangeItems"), form));
			return page;
		});
		server.on("exchangeIntegral", form -> {
			JSONObject customer = server.customer(form);
			JSONObject item = server.get("exchangeItems", "recordId", form.get("RecordId"), "30002", "兑换商品不存在");
			int stock = item.getIntValue("surplusNum");
			int points = item.getIntValue("exchagePointNum");
			if (stock == 0 || stock < -1) {
				throw new Server.ApiError("40002", "当前商品已兑换完，暂不可兑换！");
			}
			if (customer.getIntValue("availablePoint") < points) {
				throw new Server.ApiError("40001",
						"积分不足：需要" + points + "积分，可用" + customer.getIntValue("availablePoint") + "积分");
			}
			customer.put("availablePoint", customer.getIntValue("availablePoint") - points);
			if (stock > 0) {
				item.put("surplusNum", stock - 1);
			}
			JSONObject pointRecord = new JSONObject(true);
			pointRecord.put("customerId", customer.get("customerId"));
			pointRecord.put("title", "兑换" + item.getString("title"));
			pointRecord.put("pointNum", -points);
			pointRecord.put("created", Server.now());
			list("pointRecords").add(pointRecord);

			JSONObject record = new JSONObject(true);
			record.put("recordId", String.valueOf(server.nextId("exchangeRecords")));
			record.put("customerId", customer.get("customerId"));
			record.put("title", item.getString("title"));
			record.put("created", Server.now());
			record.put("pointNum", points);
			record.put("exchangeType", item.getIntValue("exchageType"));
			record.put("useCouponTerminal", item.getIntValue("useCouponTerminal"));
			record.put("exchageCode", String.format("%04d%08d", Integer.parseInt(record.getString("recordId")) % 10000,
					random.nextInt(100000000)));
			// an in-store coupon is to be used; goods sent or picked up are to be received
			record.put("exchageStatus", item.getIntValue("exchageMethod") == 0 ? 0 : 1);
			record.put("exchageMethod", item.getIntValue("exchageMethod"));
			record.put("picUrl", item.getString("picUrl"));
			record.put("qrCodeUrl", "");
			record.put("barCodeUrl", "");
			list("exchangeRecords").add(record);

			if (item.getString("couponId") != null && item.getString("couponId").length() > 0) {
				JSONObject coupon = new JSONObject(true);
				coupon.put("recordId", server.nextId("couponRecords"));
				coupon.put("customerId", customer.get("customerId"));
				coupon.put("couponId", item.getString("couponId"));
				coupon.put("couponCode", record.getString("exchageCode"));
				coupon.put("status", 0);
				coupon.put("received", record.getString("created"));
				list("couponRecords").add(coupon);
			}
			return record;
		});
		// Other coupons than those the items on offer give are answered by the coupons' own endpoint, if any.
		final Server.Endpoint coupons = server.endpoint("getCouponDetail");
		server.on("getCouponDetail", form -> {
			JSONObject item = server.find("exchangeItems", "couponId", form.get("CouponId"));
			if (item == null && coupons != null) {
				return coupons.handle(form);
			}
			if (item == null) {
				throw new Server.ApiError("30002", "券不存在");
			}
			server.customer(form);
			JSONObject detail = new JSONObject(true);
			for (String key : new String[] {"title", "useRangeTips", "expressTips", "exchageMethod"}) {
				detail.put(key, item.get(key));
			}
			detail.put("exchangePointNum", item.get("exchagePointNum"));
			JSONArray stores = new JSONArray();
			for (Object storeId : item.getJSONArray("storeIds")) {
				stores.add(server.find("stores", "storeId", storeId));
			}
			detail.put("storeList", stores);
			JSONObject goods = server.find("goods", "localItemId", item.get("localItemId"));
			if (goods != null) {
				detail.put("skuProps", goods.get("skuProps"));
				detail.put("ppathIdMap", goods.get("ppathIdMap"));
				detail.put("itemInfoList", goods.get("itemInfoList"));
			}
			return detail;
		});
		server.on("getExchangeRecordList", form ->
				Server.page(records("exchangeRecords", server.customer(form), r -> true), form));
		server.on("getIntegralDetailList", form -> {
			boolean income = Server.toInt(form.get("Type"), 0) == 0;
			return Server.page(records("pointRecords", server.customer(form), r -> r.getIntValue("pointNum") > 0 == income),
					form);
		});
		// what a returned order brought is not counted
		server.on("getIncomeStatistics", form -> {
			double received = 0, pending = 0;
			for (JSONObject income : records("incomes", server.customer(form), r -> true)) {
				if ("已到账".equals(income.getString("incomeStatus"))) {
					received += income.getDoubleValue("incomeFee");
				} else if ("未到账".equals(income.getString("incomeStatus"))) {
					pending += income.getDoubleValue("incomeFee");
				}
			}
			JSONObject statistics = new JSONObject(true);
			statistics.put("totalIncome", received + pending);
			statistics.put("receivedIncome", received);
			statistics.put("pendingIncome", pending);
			return statistics;
		});
		server.on("getIncomeDetailList", form ->
				Server.page(records("incomes", server.customer(form), r -> true), form));
	}

	/**
	 * The items of a collection that belong to the customer and pass the test, newest first (by created; within one
	 * second the last added first).
	 */
	private List<JSONObject> records(String collection, JSONObject customer, Predicate<JSONObject> test) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < list(collection).size(); i++) {
			JSONObject record = list(collection).getJSONObject(i);
			if (String.valueOf(record.get("customerId")).equals(String.valueOf(customer.get("customerId"))) && test.test(record)) {
				found.add(0, record);
			}
		}
		Collections.sort(found, (a, b) -> b.getString("created").compareTo(a.getString("created")));
		return found;
	}

	/** A collection of the data, made when it is not there yet. */
	private JSONArray list(String collection) {
		JSONArray items = server.data.getJSONArray(collection);
		if (items == null) {
			items = new JSONArray();
			server.data.put(collection, items);
		}
		return items;
	}
}
