package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Goods as the customer sees them: the detail (pictures, prices, SKUs, the stores that have it nearest first, its
 * promotions), likes (the customer's favourites, counted on the goods), search by keyword or shop category, and the
 * goods of a group buy.
 */
class Goods {
	private final Server server;

	Goods(Server server) {
		this.server = server;
	}

	void register() {
		server.on("loadProductDetail", form -> {
			JSONObject goods = goods(form.get("ItemId"));
			JSONObject business = server.find("businesses", "businessId", goods.get("businessId"));
			JSONObject detail = new JSONObject(true);
			for (String key : new String[] {"localItemId", "itemType", "title", "businessId", "isPreSale", "skuProps",
					"ppathIdMap", "itemInfoList"}) {
				detail.put(key, goods.get(key));
			}
			detail.put("price", money(goods.getDoubleValue("price")));
			detail.put("memberPrice", money(goods.getDoubleValue("memberPrice")));
			detail.put("picUrl", fileUrl(goods.getString("picUrl")));
			JSONArray pics = new JSONArray();
			for (Object pic : goods.getJSONArray("picsPathList")) {
				pics.add(fileUrl((String) pic));
			}
			detail.put("picsPathList", pics);
			detail.put("businessName", business.getString("shopName"));
			detail.put("businessLogo", business.getString("shopLogo"));
			detail.put("hasLike", favourite(form.get("CustomerId"), goods) != null ? 1 : 0);
			detail.put("proStatus", goods.getIntValue("onSale") == 1 ? 0 : 1);
			detail.put("storeCount", stock(goods));
			JSONArray stores = stores(goods, Server.toDouble(form.get("Longitude")), Server.toDouble(form.get("Latitude")));
			detail.put("storeList", stores);
			detail.put("totalStoreCount", stores.size());
			JSONArray coupons = new JSONArray();
			for (Object p : list("goodsPromotions")) {
				JSONObject promotion = (JSONObject) p;
				if (promotion.getJSONArray("localItemIds").contains(goods.getString("localItemId"))) {
					JSONObject coupon = new JSONObject(true);
					coupon.put("couponName", promotion.getString("couponName"));
					coupon.put("couponType", promotion.getIntValue("couponType"));
					coupons.add(coupon);
				}
			}
			detail.put("couponList", coupons);
			return detail;
		});
		server.on("updateLikeStatus", form -> {
			JSONObject customer = server.customer(form);
			JSONObject goods = goods(form.get("ItemId"));
			JSONObject favourite = favourite(customer.get("customerId"), goods);
			if ("1".equals(form.get("Like")) && favourite == null) {
				favourite = new JSONObject(true);
				favourite.put("customerId", customer.get("customerId"));
				favourite.put("itemType", goods.getIntValue("itemType"));
				favourite.put("itemId", goods.getString("localItemId"));
				favourite.put("created", Server.now());
				list("favourites").add(favourite);
				goods.put("likeNum", goods.getIntValue("likeNum") + 1);
			} else if ("0".equals(form.get("Like")) && favourite != null) {
				list("favourites").remove(favourite);
				goods.put("likeNum", Math.max(0, goods.getIntValue("likeNum") - 1));
				favourite = null;
			}
			JSONObject answer = new JSONObject(true);
			answer.put("hasLike", favourite != null ? 1 : 0);
			answer.put("likeNum", goods.getIntValue("likeNum"));
			return answer;
		});
		server.on("searchGoods", form -> {
			String storeId = form.get("StoreId");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject goods : found(form)) {
				if (storeId == null || storeId.isEmpty() || goods.getJSONArray("storeIds").contains(storeId)) {
					found.add(goods);
				}
			}
			return page(found, form);
		});
		server.on("searchGoodsByCategory", form -> {
			int parent = Server.toInt(form.get("ParentTypeId"), 0);
			int child = Server.toInt(form.get("ChildTypeId"), 0);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject goods : found(form)) {
				if (goods.getString("businessId").equals(form.get("BusinessId"))
						&& (parent <= 0 || goods.getIntValue("parentTypeId") == parent)
						&& (child <= 0 || goods.getIntValue("childTypeId") == child)) {
					found.add(goods);
				}
			}
			return page(found, form);
		});
		server.on("getGroupShoppingGoodsDetail", form -> {
			JSONObject group = server.get("groupShoppings", "groupShoppingId", form.get("GroupShoppingId"), "30002", "团购不存在");
			if (!group.getString("localItemId").equals(form.get("GoodsId"))) {
				throw new Server.ApiError("30002", "团购中没有这件商品");
			}
			JSONObject goods = goods(form.get("GoodsId"));
			JSONObject answer = new JSONObject(true);
			answer.put("groupShoppingId", group.get("groupShoppingId"));
			answer.put("localItemId", goods.get("localItemId"));
			answer.put("title", goods.get("title"));
			answer.put("picUrl", fileUrl(goods.getString("picUrl")));
			answer.put("groupPrice", money(group.getDoubleValue("groupPrice")));
			answer.put("price", money(goods.getDoubleValue("price")));
			return answer;
		});
	}

	JSONObject goods(String localItemId) throws Server.ApiError {
		return server.get("goods", "localItemId", localItemId, "30002", "商品不存在");
	}

	/** A collection of the data, made empty when there is none yet. */
	JSONArray list(String name) {
		if (server.data.getJSONArray(name) == null) {
			server.data.put(name, new JSONArray());
		}
		return server.data.getJSONArray(name);
	}

	/** The customer's favourite entry of the goods, or null. */
	JSONObject favourite(Object customerId, JSONObject goods) {
		for (Object f : list("favourites")) {
			JSONObject favourite = (JSONObject) f;
			if (String.valueOf(favourite.get("customerId")).equals(String.valueOf(customerId))
					&& favourite.getString("itemId").equals(goods.getString("localItemId"))) {
				return favourite;
			}
		}
		return null;
	}

	/** A goods item as the app's goods cards read it (GoodsModel, NewArrivalModel), with the customer's like. */
	JSONObject card(JSONObject goods, Object customerId) {
		JSONObject card = new JSONObject(true);
		card.put("localItemId", goods.get("localItemId"));
		card.put("goodsId", goods.get("localItemId"));
		card.put("goodsName", goods.get("title"));
		card.put("title", goods.get("title"));
		card.put("picUrl", fileUrl(goods.getString("picUrl")));
		card.put("price", goods.getDoubleValue("price"));
		card.put("memberPrice", goods.getDoubleValue("memberPrice"));
		card.put("itemType", goods.getIntValue("itemType"));
		card.put("isPreSale", goods.getIntValue("isPreSale"));
		card.put("tmallShopId", goods.get("tmallShopId"));
		card.put("likeNum", goods.getIntValue("likeNum"));
		card.put("hasLike", favourite(customerId, goods) != null ? 1 : 0);
		card.put("stockNum", stock(goods));
		return card;
	}

	/** The SKU of the goods with this id (price, quantity), or null. */
	static JSONObject sku(JSONObject goods, String skuId) {
		for (Object s : goods.getJSONArray("itemInfoList")) {
			if (((JSONObject) s).getString("skuId").equals(skuId)) {
				return (JSONObject) s;
			}
		}
		return null;
	}

	/** The stock of all the goods' SKUs. */
	static int stock(JSONObject goods) {
		int stock = 0;
		for (Object s : goods.getJSONArray("itemInfoList")) {
			stock += ((JSONObject) s).getIntValue("quantity");
		}
		return stock;
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}

	/** A picture kept with the server's files as its address; an address or nothing stays as it is. */
	String fileUrl(String name) {
		return name == null || name.isEmpty() || name.contains("://") ? name : server.getFileUrl(name);
	}

	/** Goods on the shelf whose title holds the keyword, in the order asked for. */
	private List<JSONObject> found(Map<String, String> form) {
		String keyword = form.get("Keyword") == null ? "" : form.get("Keyword").trim().toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object g : server.data.getJSONArray("goods")) {
			JSONObject goods = (JSONObject) g;
			if (goods.getIntValue("onSale") == 1 && goods.getString("title").toLowerCase().contains(keyword)) {
				found.add(goods);
			}
		}
		// order 0: as listed; 2: most sold first; 3 (brands): by shop name; 1: by member price, rising (sub-order 0) or falling
		switch (Server.toInt(form.get("OrderType"), 0)) {
		case 2:
			found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("salesCount")).reversed());
			break;
		case 3:
			found.sort(Comparator.comparing((JSONObject g) -> server.find("businesses", "businessId", g.get("businessId")).getString("shopName")));
			break;
		case 1:
			Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> g.getDoubleValue("memberPrice"));
			found.sort(Server.toInt(form.get("SubOrderType"), 0) == 1 ? byPrice.reversed() : byPrice);
			break;
		default:
			break;
		}
		return found;
	}

	JSONArray page(List<JSONObject> goods, Map<String, String> form) {
		JSONArray cards = new JSONArray();
		for (Object g : Server.page(goods, form)) {
			cards.add(card((JSONObject) g, form.get("CustomerId")));
		}
		return cards;
	}

	/** The stores that have the goods, nearest to the point first with their distance in metres (none without a point). */
	private JSONArray stores(JSONObject goods, double lng, double lat) {
		boolean located = lng != 0 || lat != 0;
		List<JSONObject> stores = new ArrayList<JSONObject>();
		for (Object id : goods.getJSONArray("storeIds")) {
			JSONObject store = (JSONObject) server.find("stores", "storeId", id).clone();
			store.put("distance", located ? String.valueOf(Math.round(Server.distance(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng")))) : "");
			stores.add(store);
		}
		if (located) {
			stores.sort(Comparator.comparingLong(s -> Long.parseLong(s.getString("distance"))));
		}
		return new JSONArray(new ArrayList<Object>(stores));
	}


}
