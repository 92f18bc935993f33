package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A business as one customer sees it: its name and how many goods the customer has in its cart there. */
class BusinessInfo {
	private final Server server;

	BusinessInfo(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getBusinessInfo", form -> {
			JSONObject customer = server.customer(form);
			JSONObject business = server.get("businesses", "businessId", form.get("BusinessId"), "20008", "店铺不存在");
			JSONObject info = new JSONObject(true);
			info.put("businessId", business.get("businessId"));
			info.put("businessName", business.getString("shopName"));
			info.put("cartNum", cartNum(customer.get("customerId"), business.get("businessId")));
			return info;
		});
	}

	/** The goods in the customer's cart lines of the business, counted with their quantities. */
	int cartNum(Object customerId, Object businessId) {
		JSONArray lines = server.data.getJSONArray("cartLines");
		int count = 0;
		for (int i = 0; lines != null && i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			if (String.valueOf(line.get("customerId")).equals(String.valueOf(customerId))
					&& String.valueOf(line.get("businessId")).equals(String.valueOf(businessId))) {
				count += line.getIntValue("itemNum");
			}
		}
		return count;
	}
}
