package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A shop's page (its goods, its info for the customer, its stores by distance), the shops near the customer with
 * favouring one, and a guide's page (dynamics and photos, newest first).
 */
class Shops {
	private final Server server;

	Shops(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getShopGoods", form -> {
			Object businessId = business(form.get("BusinessId")).get("businessId");
			List<JSONObject> cards = new ArrayList<JSONObject>();
			for (JSONObject goods : items("goods")) {
				if (same(goods.get("businessId"), businessId) && goods.getIntValue("onSale") == 1) {
					cards.add(card(goods));
				}
			}
			cards.sort(Comparator.comparing((JSONObject c) -> c.getString("created")).reversed());
			return Server.page(cards, form);
		});
		server.on("getBuyerInfo", form -> {
			server.customer(form);
			JSONObject business = business(form.get("BusinessId"));
			int fans = 0;
			for (JSONObject customer : items("customers")) {
				JSONArray favourites = customer.getJSONArray("favouriteShopIds");
				if (favourites != null && favourites.contains(business.getString("businessId"))) {
					fans++;
				}
			}
			JSONObject info = new JSONObject(true);
			info.put("businessId", business.get("businessId"));
			info.put("shopName", business.get("shopName"));
			info.put("shopLogo", business.get("shopLogo"));
			info.put("shopSummary", business.get("shopSummary"));
			info.put("serviceUrl", business.get("serviceUrl"));
			info.put("fansNum", fans);
			info.put("goodsTypes", server.data.getJSONArray("categories"));
			return info;
		});
		server.on("getMoreShops", form -> {
			server.customer(form);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject store : nearest(form)) {
				JSONObject row = new JSONObject(true);
				row.put("myAddTmallShopId", store.get("tmallShopId"));
				row.put("myAddTmallShopName", store.get("storeName"));
				row.put("myAddTmallShopLogo", store.get("logoUrl"));
				row.put("myAddAddress", store.get("address"));
				row.put("myAddCity", store.get("city"));
				row.put("myAddTmalShopDistance", store.get("distance"));
				JSONArray pictures = store.getJSONArray("picUrl");
				row.put("myAddPicUrl", pictures == null || pictures.isEmpty() ? "" : pictures.get(0));
				row.put("storeId", store.get("storeId"));
				rows.add(row);
			}
			return Server.page(rows, form);
		});
		server.on("favorShop", form -> {
			JSONObject customer = server.customer(form);
			String shopId = business(form.get("ShopId")).getString("businessId");
			JSONArray favourites = customer.getJSONArray("favouriteShopIds");
			if (favourites == null) {
				favourites = new JSONArray();
				customer.put("favouriteShopIds", favourites);
			}
			if (favourites.contains(shopId)) {
				throw new Server.ApiError("20002", "已关注该店铺");
			}
			favourites.add(shopId);
			return null;
		});
		server.on("getNearbyStores", form -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject store : nearest(form)) {
				JSONObject row = new JSONObject(true);
				for (String key : new String[] {"storeId", "storeName", "address", "city", "telephone", "picUrl"}) {
					row.put(key, store.get(key));
				}
				row.put("lat", store.getString("lat"));
				row.put("lng", store.getString("lng"));
				row.put("distance", store.getString("distance"));
				rows.add(row);
			}
			return Server.page(rows, form);
		});
		server.on("getDynamicList", form -> guidePage(form, "guiderDynamics", "addtime", "picFile", "picurl"));
		server.on("getPhotoList", form -> guidePage(form, "guiderPhotos", "created", "file", "url"));
	}

	/** The guide's items of a collection, newest first, one page with the total; a file name becomes its address. */
	private JSONObject guidePage(Map<String, String> form, String collection, String timeField, String fileField,
			String urlField) throws Server.ApiError {
		server.customer(form);
		JSONObject guider = server.get("guiders", "guiderId", form.get("GuiderId"), "20008", "导购不存在");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject item : items(collection)) {
			if (same(item.get("guiderId"), guider.get("guiderId"))) {
				JSONObject copy = new JSONObject(true);
				copy.putAll(item);
				String file = item.getString(fileField);
				copy.put(urlField, file == null || file.isEmpty() ? "" : server.getFileUrl(file));
				items.add(copy);
			}
		}
		items.sort(Comparator.comparing((JSONObject i) -> i.getString(timeField)).reversed());
		JSONObject answer = new JSONObject(true);
		answer.put("total", items.size());
		answer.put("list", Server.page(items, form));
		return answer;
	}

	/**
	 * The stores of the form's business, each with its distance in metres from the form's Longitude and Latitude,
	 * nearest first; with no position given (0, 0) the distance is 0 and the stores keep their order.
	 */
	private List<JSONObject> nearest(Map<String, String> form) throws Server.ApiError {
		Object businessId = business(form.get("BusinessId")).get("businessId");
		double lng = Server.toDouble(form.get("Longitude"));
		double lat = Server.toDouble(form.get("Latitude"));
		List<JSONObject> stores = new ArrayList<JSONObject>();
		for (JSONObject store : items("stores")) {
			if (same(store.get("businessId"), businessId)) {
				JSONObject copy = new JSONObject(true);
				copy.putAll(store);
				copy.put("distance", lng == 0 && lat == 0 ? 0
						: Math.round(Server.distance(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng"))));
				stores.add(copy);
			}
		}
		stores.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("distance")));
		return stores;
	}

	private JSONObject business(String id) throws Server.ApiError {
		return server.get("businesses", "businessId", id, "20008", "店铺不存在");
	}

	/** A goods item as the shop's list shows it (GoodsModel): id is its group-buy id, "0" for plain goods. */
	private static JSONObject card(JSONObject goods) {
		JSONObject card = new JSONObject(true);
		String groupBuy = goods.getString("groupShoppingId");
		card.put("id", groupBuy == null || groupBuy.isEmpty() ? "0" : groupBuy);
		card.put("goodsId", goods.get("localItemId"));
		card.put("localItemId", goods.get("localItemId"));
		card.put("goodsName", goods.get("title"));
		for (String key : new String[] {"picUrl", "price", "memberPrice", "promotionPrice", "itemType", "isPreSale",
				"likeNum", "tmallShopId", "created"}) {
			card.put(key, goods.get(key));
		}
		return card;
	}

	private List<JSONObject> items(String collection) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray items = server.data.getJSONArray(collection);
		for (int i = 0; items != null && i < items.size(); i++) {
			list.add(items.getJSONObject(i));
		}
		return list;
	}

	private static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}


}
