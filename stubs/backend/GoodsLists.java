package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists of goods: the customer's favourites (newest first), a shop's new arrivals (newest first), a store's special
 * sales (the biggest saving first; its pages count from 0), the gifts of a VIP level, and goods looked up by id or
 * barcode for the scanner.
 */
class GoodsLists {
	private final Server server;
	private final Goods goods;

	GoodsLists(Server server) {
		this.server = server;
		this.goods = new Goods(server);
	}

	void register() {
		server.on("getFavorList", form -> {
			Object customerId = server.customer(form).get("customerId");
			List<JSONObject> liked = new ArrayList<JSONObject>();
			for (Object f : goods.list("favourites")) {
				JSONObject favourite = (JSONObject) f;
				JSONObject item = server.find("goods", "localItemId", favourite.get("itemId"));
				if (item != null && String.valueOf(favourite.get("customerId")).equals(String.valueOf(customerId))) {
					liked.add(0, item);
				}
			}
			return goods.page(liked, form);
		});
		server.on("getNewArrivalList", form -> {
			server.customer(form);
			String shopId = form.get("ShopId");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object g : server.data.getJSONArray("goods")) {
				JSONObject item = (JSONObject) g;
				if (item.getIntValue("onSale") == 1 && (shopId == null || shopId.isEmpty() || shopId.equals(item.getString("tmallShopId")))) {
					found.add(item);
				}
			}
			found.sort(Comparator.comparing((JSONObject g) -> g.getString("created")).reversed());
			return goods.page(found, form);
		});
		server.on("getSpecialSalesGoods", form -> {
			server.customer(form);
			String storeId = form.get("StoreId");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object g : server.data.getJSONArray("goods")) {
				JSONObject item = (JSONObject) g;
				if (item.getIntValue("onSale") == 1 && item.getDoubleValue("memberPrice") < item.getDoubleValue("price")
						&& (storeId == null || storeId.isEmpty() || item.getJSONArray("storeIds").contains(storeId))) {
					found.add(item);
				}
			}
			found.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price") - g.getDoubleValue("memberPrice")).reversed());
			Map<String, String> fromOne = new HashMap<String, String>(form);
			fromOne.put("PageIndex", String.valueOf(Server.toInt(form.get("PageIndex"), 0) + 1));
			return goods.page(found, fromOne);
		});
		server.on("getUpgradeGifts", form -> {
			server.customer(form);
			JSONArray gifts = new JSONArray();
			for (Object g : goods.list("upgradeGifts")) {
				JSONObject gift = (JSONObject) g;
				if (gift.getString("vipLevel").equals(form.get("VipLevel"))) {
					JSONObject model = new JSONObject(true);
					model.put("title", gift.get("title"));
					model.put("picUrl", goods.fileUrl(gift.getString("picUrl")));
					model.put("exchangePointNum", gift.get("exchangePointNum"));
					gifts.add(model);
				}
			}
			return gifts;
		});
		server.on("getItemInfo", form -> info(goods.goods(form.get("LocalItemId"))));
		server.on("getItemInfoByBarCode", form -> info(server.get("goods", "barCode", form.get("BarCode"), "30002", "商品不存在")));
	}

	private static JSONObject info(JSONObject item) {
		JSONObject info = new JSONObject(true);
		for (String key : new String[] {"localItemId", "title", "itemType", "barCode", "onSale"}) {
			info.put(key, item.get(key));
		}
		return info;
	}
}
