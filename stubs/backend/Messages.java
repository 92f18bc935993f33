package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Messages, store news and the web pages' collect button: a customer's messages of the types asked for (newest
 * first), opening one marks it read, clearing deletes them; the articles of a shop (newest first); collecting a goods
 * item adds it to the customer's favourites (and to the goods' like count), uncollecting takes it out.
 */
class Messages {
	private final Server server;

	Messages(Server server) {
		this.server = server;
	}

	void register() {
		server.on("getMessageList", form -> Server.page(messages(server.customer(form), form.get("MessageTypes")), form));
		server.on("getMessageDetail", form -> {
			JSONObject message = server.get("messages", "recordId", form.get("RecordId"), "60001", "消息不存在");
			message.put("isRead", true);
			return message;
		});
		server.on("clearMessages", form -> {
			server.data.getJSONArray("messages").removeAll(messages(server.customer(form), form.get("MessageTypes")));
			return null;
		});
		server.on("getArticleList", form -> {
			server.customer(form);
			String shop = server.get("businesses", "tmallShopId", form.get("TmallShopId"), "20008", "店铺不存在").getString("tmallShopId");
			List<Object> articles = new ArrayList<Object>();
			for (Object article : server.data.getJSONArray("articles")) {
				if (shop.equals(((JSONObject) article).getString("tmallShopId"))) {
					articles.add(article);
				}
			}
			articles.sort((a, b) -> ((JSONObject) b).getString("addtime").compareTo(((JSONObject) a).getString("addtime")));
			return Server.page(articles, form);
		});
		server.on("collect", form -> {
			String customerId = server.customer(form).getString("customerId");
			JSONObject goods = server.get("goods", "localItemId", form.get("ItemId"), "30002", "商品不存在");
			if (server.data.getJSONArray("favourites") == null) {
				server.data.put("favourites", new JSONArray());
			}
			JSONArray favourites = server.data.getJSONArray("favourites");
			JSONObject favourite = null;
			for (Object f : favourites) {
				JSONObject item = (JSONObject) f;
				if (customerId.equals(item.getString("customerId")) && form.get("ItemType").equals(item.getString("itemType"))
						&& form.get("ItemId").equals(item.getString("itemId"))) {
					favourite = item;
				}
			}
			boolean collect = "1".equals(form.get("Collect"));
			if (collect && favourite == null) {
				favourite = new JSONObject(true);
				favourite.put("customerId", Integer.parseInt(customerId));
				favourite.put("itemType", Integer.parseInt(form.get("ItemType")));
				favourite.put("itemId", form.get("ItemId"));
				favourites.add(favourite);
				goods.put("likeNum", goods.getIntValue("likeNum") + 1);
			} else if (!collect && favourite != null) {
				favourites.remove(favourite);
				goods.put("likeNum", goods.getIntValue("likeNum") - 1);
			}
			JSONObject answer = new JSONObject(true);
			answer.put("isCollect", collect);
			return answer;
		});
	}

	/** The customer's messages whose type is one of the comma-separated types, newest first. */
	private List<Object> messages(JSONObject customer, String types) {
		List<String> wanted = Arrays.asList(String.valueOf(types).split(","));
		List<Object> found = new ArrayList<Object>();
		for (Object m : server.data.getJSONArray("messages")) {
			JSONObject message = (JSONObject) m;
			if (customer.getString("customerId").equals(message.getString("customerId"))
					&& wanted.contains(message.getString("messageType"))) {
				found.add(message);
			}
		}
		found.sort((a, b) -> ((JSONObject) b).getString("created").compareTo(((JSONObject) a).getString("created")));
		return found;
	}
}
