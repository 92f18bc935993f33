package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Map;

/**
 * The customer's profile and what the customer joins: the profile read and saved, uploaded images (served at
 * /images/<name>), feedback, the guide a code names, the guide's brand, and shops looked up by their code.
 */
class Profile {
	private final Server server;

	Profile(Server server) {
		this.server = server;
	}

	void register(HttpServer http) {
		http.createContext("/images/", this::image);
		server.on("getCustomerInfo", form -> {
			JSONObject customer = server.customer(form);
			JSONObject info = new JSONObject(true);
			info.put("logo", customer.getString("avatarUrl"));
			info.put("phone", customer.getString("mobile"));
			info.put("nickName", customer.getString("nickname"));
			info.put("fullName", customer.getString("fullName"));
			info.put("sex", customer.getString("sex"));
			info.put("birthDay", customer.getString("birthDay"));
			info.put("province", customer.getString("province"));
			info.put("city", customer.getString("city"));
			info.put("district", customer.getString("district"));
			info.put("address", customer.getString("address"));
			return info;
		});
		server.on("saveCustomerInfo", form -> {
			JSONObject customer = server.customer(form);
			String[][] fields = { { "Sex", "sex" }, { "Province", "province" }, { "City", "city" },
					{ "District", "district" }, { "Address", "address" }, { "NickName", "nickname" },
					{ "FullName", "fullName" }, { "BirthDay", "birthDay" }, { "AvatarUrl", "avatarUrl" } };
			for (String[] field : fields) {
				String value = form.get(field[0]);
				if (value != null && !value.trim().isEmpty()) {
					customer.put(field[1], value.trim());
				}
			}
			return null;
		});
		server.on("uploadImage", form -> {
			String name = new File(form.get("FileName") == null ? "" : form.get("FileName")).getName();
			byte[] bytes;
			try {
				bytes = Base64.getDecoder().decode(form.get("Base64") == null ? "" : form.get("Base64"));
			} catch (IllegalArgumentException e) {
				throw new Server.ApiError("10006", "图片数据不正确");
			}
			if (name.isEmpty() || bytes.length == 0) {
				throw new Server.ApiError("10006", "请选择图片");
			}
			server.data.getJSONObject("images").put(name, form.get("Base64"));
			return "http://127.0.0.1:" + server.getPort() + "/images/" + name;
		});
		server.on("submitOpinion", form -> {
			JSONObject customer = server.customer(form);
			if (form.get("Opinion") == null || form.get("Opinion").trim().isEmpty()) {
				throw new Server.ApiError("10006", "请输入您的宝贵意见");
			}
			JSONObject opinion = new JSONObject(true);
			opinion.put("customerId", customer.get("customerId"));
			for (String field : new String[] { "Opinion", "Phone", "Qq", "DeviceInfo", "PlatformType", "PlatformVersion",
					"AppVersion" }) {
				opinion.put(Character.toLowerCase(field.charAt(0)) + field.substring(1), form.get(field));
			}
			opinion.put("created", Server.now());
			server.data.getJSONArray("opinions").add(opinion);
			return null;
		});
		server.on("submitGuiderCode", form -> {
			JSONObject guider = guider("code", form.get("GuiderCode"));
			JSONObject customer = server.customer(form);
			follow(customer, guider);
			return guider;
		});
		server.on("joinGuider", form -> {
			JSONObject customer = server.get("customers", "account", form.get("LoginName"), "10002", "请先登录");
			follow(customer, guider("guiderId", form.get("GuiderId")));
			return server.session(customer);
		});
		server.on("bindGuider", form -> {
			JSONObject customer = server.get("customers", "mobile", form.get("CellNumber"), "10003", "该手机号码尚未注册");
			JSONObject guider = guider("guiderId", form.get("GuiderId"));
			follow(customer, guider);
			join(customer, server.get("businesses", "businessId", guider.get("businessId"), "20008", "没有此代码的门店"));
			return server.session(customer);
		});
		server.on("getShopByCode", form -> {
			JSONObject customer = server.customer(form);
			JSONObject business = server.get("businesses", "shopCode", form.get("ShopCode") == null ? ""
					: form.get("ShopCode").trim().toUpperCase(), "20008", "没有此代码的门店");
			if (joined(customer, business)) {
				throw new Server.ApiError("20002", "该门店已注册");
			}
			JSONObject shop = new JSONObject(true);
			for (String field : new String[] { "shopName", "shopLogo", "shopUrl", "shopSummary", "shopAddress" }) {
				shop.put(field, business.get(field));
			}
			shop.put("shopType", 0);
			return shop;
		});
		server.on("joinShop", form -> {
			JSONObject customer = server.customer(form);
			JSONObject business = server.get("businesses", "shopSummary", form.get("ShopSummary"), "20008", "没有此代码的门店");
			if (joined(customer, business)) {
				throw new Server.ApiError("20002", "该门店已注册");
			}
			join(customer, business);
			return null;
		});
	}

	private JSONObject guider(String field, String value) throws Server.ApiError {
		return server.get("guiders", field, value == null ? "" : value.trim().toUpperCase(), "20008", "没有此导购码");
	}

	/** The customer belongs to the guide and the guide's store from now on. */
	private static void follow(JSONObject customer, JSONObject guider) {
		customer.put("guiderId", guider.get("guiderId"));
		customer.put("storeId", guider.get("storeId"));
	}

	private static boolean joined(JSONObject customer, JSONObject business) {
		JSONArray ids = customer.getJSONArray("joinedShopIds");
		return ids != null && ids.contains(business.get("businessId"));
	}

	private static void join(JSONObject customer, JSONObject business) {
		if (customer.getJSONArray("joinedShopIds") == null) {
			customer.put("joinedShopIds", new JSONArray());
		}
		if (!joined(customer, business)) {
			customer.getJSONArray("joinedShopIds").add(business.get("businessId"));
		}
	}

	private void image(HttpExchange ex) throws IOException {
		String base64 = server.data.getJSONObject("images").getString(new File(ex.getRequestURI().getPath()).getName());
		byte[] body = base64 == null ? "not found".getBytes("UTF-8") : Base64.getDecoder().decode(base64);
		ex.getResponseHeaders().set("Content-Type", base64 == null ? "text/plain" : "image/jpeg");
		ex.sendResponseHeaders(base64 == null ? 404 : 200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
