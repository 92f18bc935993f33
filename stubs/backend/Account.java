package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Accounts: login by password or by SMS code, registering, the SMS codes the server issues, passwords and phone binding.
 * Passwords are kept in the client's encrypted form and compared as they are. An SMS code is issued per phone and
 * purpose (0 register or bind, 1 reset or change the password, 2 SMS login) and goes to that phone alone (here it stays
 * in memory); the request that needs a code carries the one typed, which must be the one issued to that phone, once.
 */
class Account {
	private final Server server;
	private final SecureRandom random = new SecureRandom();

	Account(Server server) {
		this.server = server;
	}

	void register() {
		server.on("sendVerifyCode", form -> {
			String phone = phone(form);
			int type = Server.toInt(form.get("CodeType"), -1);
			if (type < 0 || type > 2) {
				throw new Server.ApiError("10006", "验证码类型不正确");
			}
			JSONObject owner = server.find("customers", "mobile", phone);
			if (type == 0 && owner != null) {
				throw new Server.ApiError("10004", "该手机号码已经是会员");
			}
			if (type == 1 && owner == null) {
				throw new Server.ApiError("10003", "该手机号码尚未注册");
			}
			JSONObject code = new JSONObject(true);
			code.put("phone", phone);
			code.put("type", type);
			code.put("code", String.format("%06d", random.nextInt(1000000)));
			code.put("created", Server.now());
			codes().remove(find(phone, type));
			codes().add(code);
			return new JSONObject();
		});
		server.on("login", form -> {
			String phone = phone(form);
			JSONObject customer = server.find("customers", "mobile", phone);
			boolean created = false;
			if ("2".equals(form.get("LoginType"))) {
				useCode(phone, 2, form.get("ValidationCode"));
				if (customer == null) {
					customer = newCustomer(phone, null);
					created = true;
				}
			} else if (customer == null || customer.getString("password") == null
					|| !customer.getString("password").equals(form.get("Password"))) {
				throw new Server.ApiError("10001", "手机号或密码错误");
			}
			JSONObject session = startSession(customer);
			if (created) {
				session.put("isNew", 1);
			}
			return session;
		});
		server.on("register", form -> {
			String phone = phone(form);
			if (server.find("customers", "mobile", phone) != null) {
				throw new Server.ApiError("10004", "该手机号码已经是会员");
			}
			useCode(phone, 0, form.get("ValidationCode"));
			return startSession(newCustomer(phone, password(form)));
		});
		server.on("resetPassword", form -> {
			JSONObject customer = registered(form);
			String password = password(form);
			useCode(customer.getString("mobile"), 1, form.get("ValidationCode"));
			customer.put("password", password);
			return null;
		});
		server.on("setPassword", form -> {
			JSONObject customer = loggedIn(registered(form), form.get("Token"));
			customer.put("password", password(form));
			return null;
		});
		server.on("modifyPassword", form -> {
			JSONObject customer = loggedIn(registered(form), form.get("SessionId"));
			String password = password(form);
			useCode(customer.getString("mobile"), 1, form.get("ValidationCode"));
			customer.put("password", password);
			return null;
		});
		server.on("bindPhone", form -> {
			JSONObject customer = server.customer(form);
			String phone = phone(form);
			JSONObject owner = server.find("customers", "mobile", phone);
			if (owner != null && owner != customer) {
				throw new Server.ApiError("10004", "该手机号码已经是会员");
			}
			String password = password(form);
			useCode(phone, 0, form.get("Code"));
			customer.put("mobile", phone);
			customer.put("password", password);
			return server.session(customer);
		});
	}

	private static String phone(Map<String, String> form) throws Server.ApiError {
		String phone = form.get("Phone") == null ? "" : form.get("Phone").trim();
		if (!phone.matches("1\\d{10}")) {
			throw new Server.ApiError("10006", "手机号码不正确");
		}
		return phone;
	}

	private static String password(Map<String, String> form) throws Server.ApiError {
		String password = form.get("Password");
		if (password == null || password.trim().isEmpty()) {
			throw new Server.ApiError("10006", "请输入密码");
		}
		return password;
	}

	private JSONObject registered(Map<String, String> form) throws Server.ApiError {
		return server.get("customers", "mobile", phone(form), "10003", "该手机号码尚未注册");
	}

	/** The customer, if the session token sent is theirs. */
	private static JSONObject loggedIn(JSONObject customer, String token) throws Server.ApiError {
		if (token == null || !token.equals(customer.getString("token"))) {
			throw new Server.ApiError("10002", "请先登录");
		}
		return customer;
	}

	private JSONObject newCustomer(String phone, String password) {
		JSONObject customer = new JSONObject(true);
		customer.put("customerId", server.nextId("customer"));
		customer.put("mobile", phone);
		customer.put("account", phone);
		customer.put("password", password);
		customer.put("nickname", phone);
		customer.put("avatarUrl", "");
		customer.put("authStatus", "0");
		server.data.getJSONArray("customers").add(customer);
		return customer;
	}

	/** A new session token for the customer; the answer is what the app keeps as the logged-in customer. */
	private JSONObject startSession(JSONObject customer) {
		customer.put("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		return server.session(customer);
	}

	private JSONArray codes() {
		return server.data.getJSONArray("verifyCodes");
	}

	private JSONObject find(String phone, int type) {
		for (int i = 0; i < codes().size(); i++) {
			JSONObject code = codes().getJSONObject(i);
			if (phone.equals(code.getString("phone")) && code.getIntValue("type") == type) {
				return code;
			}
		}
		return null;
	}

	/** The code issued to the phone for this purpose is used up if it is the one sent; else the request is refused. */
	private void useCode(String phone, int type, String sent) throws Server.ApiError {
		JSONObject code = find(phone, type);
		if (code == null) {
			throw new Server.ApiError("10005", "请先获取验证码");
		}
		if (!code.getString("code").equals(sent)) {
			throw new Server.ApiError("10005", "验证码错误");
		}
		codes().remove(code);
	}
}
