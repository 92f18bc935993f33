package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * VIP levels (vipLevels, by ascending reachGrowthValue): a customer is at the highest level whose growth value he has
 * reached, with its privileges; a level with upgrade gifts (upgradeGifts, by vipLevel) offers them as its package.
 */
class Privileges {
	private final Server server;

	Privileges(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getCustomerPrivilege", form -> {
			JSONObject customer = server.customer(form);
			JSONArray levels = server.data.getJSONArray("vipLevels");
			int growth = customer.getIntValue("growthValue");
			JSONObject current = levels.getJSONObject(0);
			JSONArray all = new JSONArray();
			for (int i = 0; i < levels.size(); i++) {
				JSONObject level = levels.getJSONObject(i);
				if (growth >= level.getIntValue("reachGrowthValue")) {
					current = level;
				}
				JSONObject row = new JSONObject(true);
				row.put("privilegeVIPLevel", level.get("level"));
				row.put("privilegeVIPLevelName", level.get("name"));
				row.put("picUrl", level.get("picUrl"));
				row.put("reachGrowthValue", level.get("reachGrowthValue"));
				row.put("reachConsumptionPoint", level.get("reachConsumptionPoint"));
				row.put("privilegeList", level.get("privileges"));
				all.add(row);
			}
			int next = levels.indexOf(current) + 1;
			JSONObject answer = new JSONObject(true);
			answer.put("currentGrowthValue", growth);
			answer.put("totalGrowthValue", next < levels.size() ? levels.getJSONObject(next).get("reachGrowthValue") : growth);
			answer.put("currentVIPLevel", current.get("level"));
			answer.put("currentVIPLevelName", current.get("name"));
			answer.put("totalVIPLevel", levels.size());
			answer.put("totalPointNum", customer.getIntValue("totalPoint"));
			answer.put("currentPrivilegeList", current.get("privileges"));
			answer.put("allPrivilegeList", all);
			JSONArray gifts = new JSONArray();
			JSONArray upgradeGifts = server.data.getJSONArray("upgradeGifts");
			for (int i = 0; upgradeGifts != null && i < upgradeGifts.size(); i++) {
				if (upgradeGifts.getJSONObject(i).getIntValue("vipLevel") == current.getIntValue("level")) {
					gifts.add(upgradeGifts.get(i));
				}
			}
			if (!gifts.isEmpty()) {
				JSONObject giftList = new JSONObject(true);
				giftList.put("currentVIPLevel", current.get("level"));
				giftList.put("currentVIPLevelName", current.get("name"));
				giftList.put("currentGrowthValue", growth);
				giftList.put("totalPointNum", customer.getIntValue("totalPoint"));
				giftList.put("totalVIPLevel", levels.size());
				giftList.put("packageList", gifts);
				answer.put("giftList", giftList);
			}
			return answer;
		});
	}
}
