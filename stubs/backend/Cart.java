package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The customer's cart lines (goods, SKU, quantity): added from the goods' detail within the SKU's stock, listed with
 * today's price, stock and shelf state, changed, deleted, and settled into an unpaid order, which takes the lines out of
 * the cart and their quantities out of stock.
 */
class Cart {
	private final Server server;
	private final Goods goods;

	Cart(Server server) {
		this.server = server;
		this.goods = new Goods(server);
	}

	void register() {
		server.on("addToCart", form -> {
			JSONObject customer = server.customer(form);
			JSONObject item = goods.goods(form.get("ItemId"));
			if (item.getIntValue("onSale") != 1) {
				throw new Server.ApiError("30001", "商品已下架");
			}
			JSONObject sku = Goods.sku(item, form.get("SkuId"));
			if (sku == null) {
				throw new Server.ApiError("30002", "商品规格不存在");
			}
			JSONObject line = null;
			for (JSONObject l : lines(customer)) {
				if (l.getString("localItemId").equals(item.getString("localItemId")) && l.getString("skuId").equals(sku.getString("skuId"))) {
					line = l;
				}
			}
			int itemNum = (line == null ? 0 : line.getIntValue("itemNum")) + Server.toInt(form.get("ItemCount"), 1);
			if (itemNum > sku.getIntValue("quantity")) {
				throw new Server.ApiError("30003", "库存不足");
			}
			if (line == null) {
				line = new JSONObject(true);
				line.put("itemCartId", server.nextId("cartLines"));
				line.put("customerId", customer.get("customerId"));
				line.put("businessId", item.getString("businessId"));
				line.put("localItemId", item.getString("localItemId"));
				line.put("skuId", sku.getString("skuId"));
				line.put("skuProperty", skuProperty(item, sku.getString("skuId")));
				goods.list("cartLines").add(line);
			}
			line.put("itemNum", itemNum);
			JSONObject answer = new JSONObject(true);
			answer.put("itemCartId", line.get("itemCartId"));
			answer.put("cartNum", new BusinessInfo(server).cartNum(customer.get("customerId"), item.getString("businessId")));
			return answer;
		});
		server.on("getCartItems", form -> {
			JSONObject customer = server.customer(form);
			String businessId = form.get("BusinessId");
			JSONArray answer = new JSONArray();
			for (JSONObject line : lines(customer)) {
				if (businessId == null || businessId.isEmpty() || line.getString("businessId").equals(businessId)) {
					answer.add(cartItem(line));
				}
			}
			return answer;
		});
		server.on("updateCartItemNum", form -> {
			JSONObject line = chosen(form).get(0);
			JSONObject sku = Goods.sku(goods.goods(line.getString("localItemId")), line.getString("skuId"));
			int itemNum = Server.toInt(form.get("ItemNum"), 0);
			if (itemNum < 1 || itemNum > sku.getIntValue("quantity")) {
				throw new Server.ApiError("30003", "库存不足");
			}
			line.put("itemNum", itemNum);
			return cartItem(line);
		});
		server.on("deleteCartItems", form -> {
			goods.list("cartLines").removeAll(chosen(form));
			return null;
		});
		server.on("settleCartItems", form -> {
			JSONObject customer = server.customer(form);
			List<JSONObject> lines = chosen(form);
			for (JSONObject line : lines) {
				JSONObject item = goods.goods(line.getString("localItemId"));
				if (item.getIntValue("onSale") != 1) {
					throw new Server.ApiError("30001", "所选商品已下架");
				}
				if (line.getIntValue("itemNum") > Goods.sku(item, line.getString("skuId")).getIntValue("quantity")) {
					throw new Server.ApiError("30003", item.getString("title") + "库存不足");
				}
			}
			String tid = String.valueOf(server.nextId("orders"));
			JSONObject business = server.find("businesses", "businessId", lines.get(0).get("businessId"));
			JSONObject order = new JSONObject(true);
			order.put("tid", tid);
			order.put("customerId", customer.get("customerId"));
			order.put("businessId", business.get("businessId"));
			order.put("tmallShopId", business.get("tmallShopId"));
			order.put("taobaoTradeId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + tid);
			order.put("isTabaoOrder", 0);
			order.put("orderStatus", 1);
			order.put("createDate", Server.now());
			order.put("transportAmount", "0.00");
			order.put("reduceMoney", "0.00");
			order.put("couponValue", "0.00");
			order.put("couponType", 0);
			order.put("useCoupon", false);
			order.put("integralNum", 0);
			order.put("integralDay", 7);
			order.put("receiverName", customer.get("fullName"));
			order.put("receiverMobile", customer.get("mobile"));
			order.put("receiverAddress", customer.getString("province") + customer.getString("city")
					+ customer.getString("district") + customer.getString("address"));
			order.put("returnGoodsStatus", -1);
			JSONArray itemList = new JSONArray();
			double payment = 0;
			int totalItemNum = 0;
			for (JSONObject line : lines) {
				JSONObject item = goods.goods(line.getString("localItemId"));
				JSONObject sku = Goods.sku(item, line.getString("skuId"));
				int num = line.getIntValue("itemNum");
				sku.put("quantity", sku.getIntValue("quantity") - num);
				JSONObject orderGoods = new JSONObject(true);
				orderGoods.put("itemOrderId", tid + String.format("%02d", itemList.size() + 1));
				orderGoods.put("localItemId", item.get("localItemId"));
				orderGoods.put("title", item.get("title"));
				orderGoods.put("picPath", goods.fileUrl(item.getString("picUrl")));
				orderGoods.put("productSKU", line.get("skuProperty"));
				orderGoods.put("productPrice", sku.getDoubleValue("price"));
				orderGoods.put("originalPrice", item.getDoubleValue("price"));
				orderGoods.put("num", num);
				orderGoods.put("returnNum", 0);
				orderGoods.put("avgCouponDiscountFee", 0);
				itemList.add(orderGoods);
				payment += sku.getDoubleValue("price") * num;
				totalItemNum += num;
			}
			order.put("payment", Goods.money(payment));
			order.put("totalItemNum", totalItemNum);
			order.put("itemList", itemList);
			goods.list("orders").add(order);
			goods.list("cartLines").removeAll(lines);
			return order;
		});
	}

	/** The customer's cart lines. */
	private List<JSONObject> lines(JSONObject customer) {
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (Object l : goods.list("cartLines")) {
			if (String.valueOf(((JSONObject) l).get("customerId")).equals(String.valueOf(customer.get("customerId")))) {
				lines.add((JSONObject) l);
			}
		}
		return lines;
	}

	/** The customer's lines named in CartIds or ItemCartId (ids with commas; empty parts are no ids); none is an error. */
	private List<JSONObject> chosen(Map<String, String> form) throws Server.ApiError {
		String ids = form.containsKey("CartIds") ? form.get("CartIds") : form.get("ItemCartId");
		List<String> wanted = Arrays.asList(ids == null ? new String[0] : ids.split(","));
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject line : lines(server.customer(form))) {
			if (wanted.contains(line.getString("itemCartId"))) {
				chosen.add(line);
			}
		}
		if (chosen.isEmpty()) {
			throw new Server.ApiError("30002", "购物车里没有所选的商品");
		}
		return chosen;
	}

	/** A cart line as the cart shows it (ShoppingCartGoodsInfoModel): the goods with the SKU's price and stock today. */
	private JSONObject cartItem(JSONObject line) throws Server.ApiError {
		JSONObject item = goods.goods(line.getString("localItemId"));
		JSONObject sku = Goods.sku(item, line.getString("skuId"));
		JSONObject business = server.find("businesses", "businessId", line.get("businessId"));
		JSONObject cartItem = new JSONObject(true);
		cartItem.put("itemCartId", line.get("itemCartId"));
		cartItem.put("localItemId", item.get("localItemId"));
		cartItem.put("itemType", item.get("itemType"));
		cartItem.put("title", item.get("title"));
		cartItem.put("picUrl", goods.fileUrl(item.getString("picUrl")));
		cartItem.put("skuProperty", line.get("skuProperty"));
		cartItem.put("memberPrice", Goods.money(sku.getDoubleValue("price")));
		cartItem.put("price", Goods.money(item.getDoubleValue("price")));
		cartItem.put("itemNum", line.get("itemNum"));
		cartItem.put("storeCount", sku.getIntValue("quantity"));
		cartItem.put("onSale", item.getIntValue("onSale"));
		JSONArray coupons = new JSONArray();
		for (Object p : goods.list("goodsPromotions")) {
			if (((JSONObject) p).getJSONArray("localItemIds").contains(item.getString("localItemId"))) {
				JSONObject coupon = new JSONObject(true);
				coupon.put("couponName", ((JSONObject) p).getString("couponName"));
				coupons.add(coupon);
			}
		}
		cartItem.put("couponList", coupons);
		cartItem.put("businessId", business.get("businessId"));
		cartItem.put("businessName", business.get("shopName"));
		cartItem.put("businessLogo", business.get("shopLogo"));
		return cartItem;
	}

	/** "颜色:红色;尺码:S": the SKU's values by their properties' names, from its property path. */
	private static String skuProperty(JSONObject item, String skuId) {
		String ppath = null;
		for (Object p : item.getJSONArray("ppathIdMap")) {
			if (((JSONObject) p).getString("skuId").equals(skuId)) {
				ppath = ((JSONObject) p).getString("ppath");
			}
		}
		StringBuilder property = new StringBuilder();
		for (String pair : ppath == null ? new String[0] : ppath.split(";")) {
			String[] ids = pair.split(":");
			for (Object p : item.getJSONArray("skuProps")) {
				JSONObject prop = (JSONObject) p;
				int value = prop.getJSONArray("valueIds").indexOf(ids[1]);
				if (prop.getString("propId").equals(ids[0]) && value >= 0) {
					property.append(property.length() > 0 ? ";" : "").append(prop.getString("propName")).append(':')
							.append(prop.getJSONArray("valueNames").getString(value));
				}
			}
		}
		return property.toString();
	}
}
