/*
 * Carries one customer's account data, with their guide and store nested inside. Each value is set
 * on its own, and nothing here checks or links them. A fresh instance has null strings, customerId
 * 0, and no guide or store.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** The logged-in customer, as the server's login answer gives it. */
public class CustomerModel implements Serializable {
	/**
	 * An int, while the ids in the other models here are strings, so comparing it with
	 * OrderModel's customerId needs a conversion.
	 */
	private int customerId;
	private String token;
	private String account;
	private String mobile;
	private String password;
	private String nickname;
	private String avatarUrl;
	/**
	 * Kept as text rather than a number or flag, so any comparison is by string.
	 */
	private String authStatus;
	private String verifyCode;
	private String defaultLocation;
	/**
	 * getGuider returns the same GuideModel object that was set, so changes made through it show
	 * here too.
	 */
	private GuideModel guider;
	private StoreModel storeInfo;

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getDefaultLocation() {
		return defaultLocation;
	}

	public void setDefaultLocation(String defaultLocation) {
		this.defaultLocation = defaultLocation;
	}

	public GuideModel getGuider() {
		return guider;
	}

	public void setGuider(GuideModel guider) {
		this.guider = guider;
	}

	public StoreModel getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(StoreModel storeInfo) {
		this.storeInfo = storeInfo;
	}
}
