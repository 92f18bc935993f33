package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A customer's orders: the lists by status, one order, its tracking steps, cancelling an unpaid order, the store
 * consumption records, and the return shipment of an order's return (the business's return address, the couriers,
 * the shipment the customer fills in).
 */
class Orders {
	private final Server server;

	Orders(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getOrderList", form -> {
			Object customerId = server.customer(form).get("customerId");
			int status = Server.toInt(form.get("Status"), 0);
			List<Object> list = new ArrayList<Object>();
			for (Object o : newestFirst("orders", "createDate")) {
				JSONObject order = (JSONObject) o;
				if (same(order.get("customerId"), customerId) && (status == 0 || order.getIntValue("orderStatus") == status)) {
					list.add(view(order));
				}
			}
			return Server.page(list, form);
		});
		server.on("getOrderDetail", form -> view(order(member(form), form.get("OrderId"))));
		server.on("getLatestExpress", form -> {
			JSONArray tracks = order(member(form), form.get("OrderId")).getJSONArray("tracks");
			return tracks == null ? new JSONArray() : tracks;
		});
		server.on("cancelOrder", form -> {
			JSONObject order = order(server.customer(form), form.get("OrderId"));
			if (order.getIntValue("orderStatus") != 1) {
				throw new Server.ApiError("50001", "只有待付款的订单可以取消");
			}
			order.put("orderStatus", 2);
			return null;
		});
		server.on("getStoreOrderList", form -> {
			Object customerId = server.customer(form).get("customerId");
			List<Object> list = new ArrayList<Object>();
			for (Object o : newestFirst("storeOrders", "time")) {
				if (same(((JSONObject) o).get("customerId"), customerId)) {
					list.add(o);
				}
			}
			return Server.page(list, form);
		});
		server.on("getReturnExpressInfo", form -> {
			JSONObject order = order(server.customer(form), form.get("OrderId"));
			JSONObject business = server.get("businesses", "businessId", order.get("businessId"), "20008", "店铺不存在");
			JSONObject info = new JSONObject(true);
			for (String key : new String[] {"receiverName", "receiverMobile", "receiverAddress", "receiverRemark"}) {
				info.put(key, business.get(key));
			}
			JSONObject shipment = returnOf(order, form.get("ReturnGoodsId")).getJSONObject("returnExpress");
			if (shipment != null) {
				info.putAll(shipment);
			}
			return info;
		});
		server.on("getExpressList", form -> server.data.getJSONArray("expressCompanies"));
		server.on("submitReturnExpress", form -> {
			JSONObject request = returnOf(order(server.customer(form), form.get("OrderId")), form.get("ReturnGoodsId"));
			int status = request.getIntValue("returnGoodsStatus");
			if (status != 1 && status != 2) {
				throw new Server.ApiError("50001", "退货申请当前状态不能填写物流");
			}
			JSONObject shipment = new JSONObject(true);
			shipment.put("expressId", Server.toInt(form.get("ExpressId"), 0));
			shipment.put("expressName", form.get("ExpressName"));
			shipment.put("expressNo", form.get("ExpressNo"));
			shipment.put("remark", form.get("Remark"));
			request.put("returnExpress", shipment);
			request.put("returnGoodsStatus", 2);
			return null;
		});
	}

	/** The customer named by the form's MemberId (the order screens send the customer id under that name). */
	private JSONObject member(Map<String, String> form) throws Server.ApiError {
		return server.get("customers", "customerId", form.get("MemberId"), "10002", "请先登录");
	}

	/** The customer's order with this id. */
	JSONObject order(JSONObject customer, Object tid) throws Server.ApiError {
		JSONObject order = server.find("orders", "tid", tid);
		if (order == null || !same(order.get("customerId"), customer.get("customerId"))) {
			throw new Server.ApiError("50002", "订单不存在");
		}
		return order;
	}

	/** The order's return request with this id (the returnGoods records are kept by the refunds part). */
	private JSONObject returnOf(JSONObject order, String returnGoodsId) throws Server.ApiError {
		JSONObject request = server.find("returnGoods", "goodsId", returnGoodsId);
		if (request == null || !same(request.get("tid"), order.get("tid"))) {
			throw new Server.ApiError("50002", "退货申请不存在");
		}
		return request;
	}

	/**
	 * The order as the app sees it: with the state of its return request (goodsId; -1 when there is none) and of its
	 * refund request (moneyId).
	 */
	JSONObject view(JSONObject order) {
		JSONObject view = new JSONObject(true);
		view.putAll(order);
		JSONObject request = server.find("returnGoods", "goodsId", order.get("goodsId"));
		view.put("returnGoodsStatus", request == null ? -1 : request.get("returnGoodsStatus"));
		JSONObject refund = server.find("refunds", "moneyId", order.get("moneyId"));
		if (refund != null) {
			view.put("refundStatus", refund.get("refundStatus"));
		}
		return view;
	}

	/** A collection sorted by a time field, newest first. */
	private List<Object> newestFirst(String collection, String timeField) {
		List<Object> items = new ArrayList<Object>(server.data.getJSONArray(collection));
		items.sort((a, b) -> String.valueOf(((JSONObject) b).get(timeField)).compareTo(String.valueOf(((JSONObject) a).get(timeField))));
		return items;
	}

	static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}
}
