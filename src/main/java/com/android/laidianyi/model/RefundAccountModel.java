/*
 * Keeps an Alipay set and a bank set of fields at once. accountType decides which set is meant,
 * and the other may stay null.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** Where a refund is paid: accountType 0 is Alipay, 1 a bank card. */
public class RefundAccountModel implements Serializable {
	/**
	 * Starts at 0, so a new instance reads as Alipay until set to 1. A reader must branch on it
	 * before using either group.
	 */
	private int accountType;
	private String alipayAccount;
	private String alipayRealName;
	/**
	 * The bank fields are meant only when accountType is 1.
	 */
	private String bankName;
	private String bankRealName;
	private String bankCardNo;

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public String getAlipayRealName() {
		return alipayRealName;
	}

	public void setAlipayRealName(String alipayRealName) {
		this.alipayRealName = alipayRealName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankRealName() {
		return bankRealName;
	}

	public void setBankRealName(String bankRealName) {
		this.bankRealName = bankRealName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}
