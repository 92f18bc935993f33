package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A business's stores (branches) by their distance from the customer, and the goods on sale in a store. */
class Subbranches {

	private final Server server;

	Subbranches(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getMoreSubbranches", form -> {
			server.get("businesses", "businessId", form.get("BusinessId"), "20008", "店铺不存在");
			List<JSONObject> stores = new ArrayList<JSONObject>();
			JSONArray all = server.data.getJSONArray("stores");
			for (int i = 0; i < all.size(); i++) {
				JSONObject store = all.getJSONObject(i);
				if (String.valueOf(store.get("businessId")).equals(form.get("BusinessId"))) {
					stores.add(subbranch(store, form));
				}
			}
			stores.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
			return Server.page(stores, form);
		});
		server.on("getSubbranchGoods", form -> {
			JSONObject store = server.get("stores", "storeId", form.get("StoreId"), "20008", "门店不存在");
			List<JSONObject> goods = new ArrayList<JSONObject>();
			JSONArray all = server.data.getJSONArray("goods");
			for (int i = 0; i < all.size(); i++) {
				JSONObject item = all.getJSONObject(i);
				JSONArray storeIds = item.getJSONArray("storeIds");
				if (item.getIntValue("onSale") == 1 && storeIds != null && storeIds.contains(store.getString("storeId"))) {
					JSONObject row = new JSONObject(true);
					row.put("localItemId", item.get("localItemId"));
					row.put("goodsName", item.get("title"));
					row.put("picUrl", url(item.getString("picUrl")));
					row.put("price", item.get("price"));
					row.put("memberPrice", item.get("memberPrice"));
					row.put("itemType", item.get("itemType"));
					goods.add(row);
				}
			}
			return Server.page(goods, form);
		});
	}

	/**
	 * A store as the app's SubbranchInfoModel, with its distance in metres from the form's Longitude and Latitude
	 * ("0" when the customer's place is not known).
	 */
	private JSONObject subbranch(JSONObject store, Map<String, String> form) {
		JSONObject subbranch = new JSONObject(true);
		for (String key : new String[] {"storeId", "storeName", "address", "city", "lat", "lng", "telephone", "saleActivity"}) {
			subbranch.put(key, store.get(key));
		}
		JSONArray pictures = new JSONArray();
		JSONArray names = store.getJSONArray("picUrl");
		for (int i = 0; names != null && i < names.size(); i++) {
			pictures.add(url(names.getString(i)));
		}
		subbranch.put("picUrl", pictures);
		double lng = Server.toDouble(form.get("Longitude")), lat = Server.toDouble(form.get("Latitude"));
		long distance = lng == 0 && lat == 0 ? 0
				: Math.round(Server.distance(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng")));
		subbranch.put("distance", String.valueOf(distance));
		return subbranch;
	}

	/** A picture named in the data is served from files/; an address is kept. */
	private String url(String name) {
		return name == null || name.isEmpty() || name.startsWith("http") ? name : server.getFileUrl(name);
	}


}
