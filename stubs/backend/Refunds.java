package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Return and refund requests of a customer's orders: a return (returnGoods, id goodsId) of a shipped order, a refund
 * (refunds, id moneyId) of a paid order not yet shipped; their reasons, refund accounts (the customer's default one
 * and the one of each request), applying, editing and cancelling, the lists and the details (the order with the
 * request's fields). Pictures of a return are uploaded first (uploadImage, in Profile).
 */
class Refunds {
	private final Server server;
	private final Orders orders;

	Refunds(Server server) {
		this.server = server;
		this.orders = new Orders(server);
	}

	void register() {
		server.on("getReasonList", form -> {
			server.customer(form);
			JSONArray reasons = new JSONArray();
			for (Object o : server.data.getJSONArray("refundReasons")) {
				if (((JSONObject) o).getIntValue("mode") == Server.toInt(form.get("Mode"), 0)) {
					reasons.add(o);
				}
			}
			return reasons;
		});
		server.on("getRefundAccount", form -> {
			JSONObject customer = server.customer(form);
			JSONObject account;
			if (form.containsKey("RefundAmountType")) {
				account = request(customer, form.get("RefundAmountType").equals("1") ? "refunds" : "returnGoods",
						form.get("RecordId")).getJSONObject("account");
			} else {
				account = server.find("refundAccounts", "customerId", customer.get("customerId"));
			}
			return account == null ? new JSONObject() : account;
		});
		server.on("updateRefundAccount", form -> {
			JSONObject customer = server.customer(form);
			JSONObject account = JSON.parseObject(form.get("Account"));
			account.put("customerId", customer.get("customerId"));
			JSONArray accounts = server.data.getJSONArray("refundAccounts");
			accounts.remove(server.find("refundAccounts", "customerId", customer.get("customerId")));
			accounts.add(account);
			return null;
		});
		server.on("updateReturnGoodsRefundAccount", form -> {
			request(server.customer(form), "returnGoods", form.get("ReturnGoodsId")).put("account", JSON.parseObject(form.get("Account")));
			return null;
		});
		server.on("updateMoneyRefundAccount", form -> {
			request(server.customer(form), "refunds", form.get("MoneyId")).put("account", JSON.parseObject(form.get("Account")));
			return null;
		});
		server.on("submitRefundAccount", form -> {
			boolean money = "1".equals(form.get("RefundAmountType"));
			request(server.customer(form), money ? "refunds" : "returnGoods", form.get(money ? "MoneyId" : "ReturnGoodsId"))
					.put("account", JSON.parseObject(form.get("Account")));
			return null;
		});
		server.on("submitRefundMoney", form -> {
			JSONObject customer = server.customer(form);
			JSONObject order = orders.order(customer, form.get("OrderId"));
			JSONObject refund;
			if ("2".equals(form.get("RefundType"))) {
				refund = pending(request(customer, "refunds", form.get("MoneyId")), "refundStatus");
			} else {
				if (order.getIntValue("orderStatus") != 3 || order.get("moneyId") != null) {
					throw new Server.ApiError("50001", "该订单不能申请退款");
				}
				refund = new JSONObject(true);
				refund.put("moneyId", String.valueOf(server.nextId("moneyId")));
				refund.put("tid", order.get("tid"));
				refund.put("customerId", customer.get("customerId"));
				refund.put("refundStatus", 0);
				refund.put("refundMoney", order.get("payment"));
				refund.put("applyTime", Server.now());
				server.data.getJSONArray("refunds").add(refund);
				order.put("moneyId", refund.get("moneyId"));
			}
			refund.put("reasonId", form.get("ReasonId"));
			refund.put("refundReason", reason(form.get("ReasonId"), 1));
			refund.put("refundRemark", form.get("Remark"));
			refund.put("account", JSON.parseObject(form.get("Account")));
			JSONObject answer = new JSONObject();
			answer.put("moneyId", refund.get("moneyId"));
			return answer;
		});
		server.on("submitRefundGoods", form -> {
			JSONObject customer = server.customer(form);
			JSONObject order = orders.order(customer, form.get("OrderId"));
			String type = form.get("RefundType");
			JSONObject request;
			if ("1".equals(type)) {
				request = request(customer, "returnGoods", form.get("ReasonCode"));
				int status = request.getIntValue("returnGoodsStatus");
				if (status != 0 && status != 1) {
					throw new Server.ApiError("50001", "退货申请当前状态不能取消");
				}
				request.put("returnGoodsStatus", 3);
				request.put("refundRejectReason", "买家取消了退货申请");
			} else {
				if ("2".equals(type)) {
					request = pending(request(customer, "returnGoods", form.get("ReasonCode")), "returnGoodsStatus");
				} else {
					if (order.getIntValue("orderStatus") != 5 || order.get("goodsId") != null) {
						throw new Server.ApiError("50001", "该订单不能申请退货");
					}
					request = new JSONObject(true);
					request.put("goodsId", String.valueOf(server.nextId("goodsId")));
					request.put("tid", order.get("tid"));
					request.put("customerId", customer.get("customerId"));
					request.put("returnGoodsStatus", 0);
					request.put("applyTime", Server.now());
					request.put("tmallShopId", form.get("TmallShopId"));
					server.data.getJSONArray("returnGoods").add(request);
					order.put("goodsId", request.get("goodsId"));
				}
				request.put("reasonId", form.get("ReasonId"));
				request.put("backReason", reason(form.get("ReasonId"), 0));
				request.put("backRemark", form.get("Remark"));
				List<String> pictures = new ArrayList<String>();
				for (String url : form.get("PicInfo").split(",")) {
					if (url.length() > 0) {
						pictures.add(url);
					}
				}
				request.put("picInfoList", pictures);
				JSONArray items = JSON.parseObject(form.get("ItemInfo")).getJSONArray("ItemInfo");
				double backMoney = 0;
				for (Object o : items) {
					JSONObject item = (JSONObject) o;
					item.put("returnNum", Server.toInt(item.getString("itemNum"), 0));
					JSONObject goods = item(order, item.getString("itemOrderId"));
					backMoney += (goods.getDoubleValue("productPrice") - goods.getDoubleValue("avgCouponDiscountFee")) * item.getIntValue("returnNum");
				}
				request.put("items", items);
				request.put("backMoney", new DecimalFormat("0.00").format(backMoney));
				request.put("account", JSON.parseObject(form.get("Account")));
			}
			JSONObject answer = new JSONObject();
			answer.put("goodsId", request.get("goodsId"));
			return answer;
		});
		server.on("getRefundDetail", form -> {
			JSONObject customer = server.customer(form);
			if (form.containsKey("Mode") && !"1".equals(form.get("Mode"))) {
				return withReturn(customer, request(customer, "returnGoods", form.get("RecordId")));
			}
			return withRefund(customer, request(customer, "refunds", form.containsKey("Mode") ? form.get("RecordId") : form.get("MoneyId")));
		});
		server.on("getReturnGoodsDetail", form -> {
			JSONObject customer = server.customer(form);
			return withReturn(customer, request(customer, "returnGoods", form.get("ReturnGoodsId")));
		});
		server.on("requestReturnGoods", form -> {
			JSONObject customer = server.customer(form);
			JSONObject refund = server.find("refunds", "moneyId", orders.order(customer, form.get("OrderId")).get("moneyId"));
			if (refund == null || refund.getIntValue("refundStatus") != 0) {
				throw new Server.ApiError("50001", "没有可以取消的退款申请");
			}
			refund.put("refundStatus", 2);
			refund.put("refundRejectReason", "买家取消了退款申请");
			return null;
		});
		server.on("getReturnGoodsList", form -> list(form, "returnGoods"));
		server.on("getRefundList", form -> list(form, "refunds"));
	}

	/** The customer's request (return or refund) with this id. */
	private JSONObject request(JSONObject customer, String collection, String id) throws Server.ApiError {
		JSONObject request = server.find(collection, "returnGoods".equals(collection) ? "goodsId" : "moneyId", id);
		if (request == null || !Orders.same(request.get("customerId"), customer.get("customerId"))) {
			throw new Server.ApiError("50002", "returnGoods".equals(collection) ? "退货申请不存在" : "退款申请不存在");
		}
		return request;
	}

	/** A request may be changed only while it waits for the business (status 0). */
	private static JSONObject pending(JSONObject request, String statusField) throws Server.ApiError {
		if (request.getIntValue(statusField) != 0) {
			throw new Server.ApiError("50001", "申请已在处理中，不能修改");
		}
		return request;
	}

	/** The text of a return (mode 0) or refund (mode 1) reason. */
	private String reason(String id, int mode) throws Server.ApiError {
		for (Object o : server.data.getJSONArray("refundReasons")) {
			JSONObject reason = (JSONObject) o;
			if (Orders.same(reason.get("id"), id) && reason.getIntValue("mode") == mode) {
				return reason.getString("title");
			}
		}
		throw new Server.ApiError("50003", mode == 0 ? "请选择退货原因" : "请选择退款原因");
	}

	private static JSONObject item(JSONObject order, String itemOrderId) throws Server.ApiError {
		for (Object o : order.getJSONArray("itemList")) {
			if (Orders.same(((JSONObject) o).get("itemOrderId"), itemOrderId)) {
				return (JSONObject) o;
			}
		}
		throw new Server.ApiError("30002", "商品不存在");
	}

	/** The order of a return request with the request's fields, and the returned quantity on each goods. */
	private JSONObject withReturn(JSONObject customer, JSONObject request) throws Server.ApiError {
		JSONObject view = orders.view(orders.order(customer, request.get("tid")));
		for (String key : new String[] {"goodsId", "returnGoodsStatus", "backReason", "backRemark", "backMoney", "applyTime",
				"refundRejectReason", "picInfoList"}) {
			view.put(key, request.get(key));
		}
		view.put("refundAccount", request.get("account"));
		JSONArray goods = new JSONArray();
		for (Object o : view.getJSONArray("itemList")) {
			JSONObject item = new JSONObject(true);
			item.putAll((JSONObject) o);
			for (Object r : request.getJSONArray("items")) {
				if (Orders.same(((JSONObject) r).get("itemOrderId"), item.get("itemOrderId"))) {
					item.put("returnNum", ((JSONObject) r).get("returnNum"));
				}
			}
			goods.add(item);
		}
		view.put("itemList", goods);
		return view;
	}

	/** The order of a refund request with the request's fields. */
	private JSONObject withRefund(JSONObject customer, JSONObject refund) throws Server.ApiError {
		JSONObject view = orders.view(orders.order(customer, refund.get("tid")));
		for (String key : new String[] {"moneyId", "refundStatus", "refundReason", "refundRemark", "refundMoney", "applyTime",
				"refundRejectReason"}) {
			view.put(key, refund.get(key));
		}
		view.put("refundAccount", refund.get("account"));
		return view;
	}

	/** One page of the customer's returns or refunds, newest first, each as its detail. */
	private JSONArray list(Map<String, String> form, String collection) throws Server.ApiError {
		JSONObject customer = server.customer(form);
		List<JSONObject> requests = new ArrayList<JSONObject>();
		for (Object o : server.data.getJSONArray(collection)) {
			if (Orders.same(((JSONObject) o).get("customerId"), customer.get("customerId"))) {
				requests.add((JSONObject) o);
			}
		}
		requests.sort((a, b) -> b.getString("applyTime").compareTo(a.getString("applyTime")));
		List<Object> views = new ArrayList<Object>();
		for (JSONObject request : requests) {
			views.add("returnGoods".equals(collection) ? withReturn(customer, request) : withRefund(customer, request));
		}
		return Server.page(views, form);
	}
}
