package com.android.laidianyi.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.CustomerModel;

import java.util.UUID;

/** The logged-in customer (null when logged out), kept in the "app_session" preferences across restarts. */
public class AppSession {
	public static CustomerModel customer;

	private static Context appContext;

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences("app_session", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		// Only the first init reads storage. Later calls keep the in-memory customer, which login
		// and logout keep in step with storage.
		if (customer == null) {
			String json = prefs().getString("customer", null);
			if (json != null) {
				customer = JSON.parseObject(json, CustomerModel.class);
			}
		}
	}

	/** Keeps the customer the server logged in; the password stays in memory only. */
	public static void login(Context context, CustomerModel loggedIn) {
		init(context);
		customer = loggedIn;
		// The password is cleared only while the customer is serialised and is then put back. The
		// stored JSON has no password, the caller's object keeps it, and a customer restored by
		// init has none.
		String password = loggedIn.getPassword();
		loggedIn.setPassword(null);
		prefs().edit().putString("customer", JSON.toJSONString(loggedIn)).commit();
		loggedIn.setPassword(password);
	}

	/** Logs out: the customer is forgotten here and in storage. */
	public static void logout(Context context) {
		init(context);
		customer = null;
		prefs().edit().remove("customer").commit();
	}

	public static boolean isLoggedIn() {
		// A customer whose id is 0 or negative counts as logged out, so getCustomerId returns ""
		// for it. This method, getToken and getCustomerId do not call init, so before init they
		// report a logged-out state.
		return customer != null && customer.getCustomerId() > 0;
	}

	public static boolean isReady(Context context) {
		init(context);
		return isLoggedIn();
	}

	public static String getToken() {
		return customer != null && customer.getToken() != null ? customer.getToken() : "";
	}

	public static String getCustomerId() {
		return isLoggedIn() ? String.valueOf(customer.getCustomerId()) : "";
	}

	/** The business of the customer's store, "" when unknown. */
	public static String getBusinessId(Context context) {
		init(context);
		return customer != null && customer.getStoreInfo() != null && customer.getStoreInfo().getBusinessId() != null
				? customer.getStoreInfo().getBusinessId() : "";
	}

	public static String getMoreStoreId() {
		// Before init there is no context, so the result is "" rather than a failed preferences
		// lookup.
		return appContext == null ? "" : prefs().getString("moreStoreId", "");
	}

	/** The Android id, else an id made once and kept. */
	public static String getDeviceId() {
		String id = appContext == null ? null
				: Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls through to the kept id.
		if (id != null && id.length() > 0) {
			return id;
		}
		if (appContext == null) {
			return "";
		}
		id = prefs().getString("deviceId", null);
		if (id == null) {
			// The new id is stored, so later calls return the same one for as long as the
			// preferences last.
			id = UUID.randomUUID().toString();
			prefs().edit().putString("deviceId", id).commit();
		}
		return id;
	}
}
