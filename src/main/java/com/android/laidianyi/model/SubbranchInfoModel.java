/*
 * Holds one store's details as a serializable bean: name, address, lat and lng, id, city,
 * distance, telephone, picture URLs and sale activities. address, storeName, lat and lng are
 * public, so callers can set them directly as well as through their setters; the other fields
 * change only through setters, which store values with no checks.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A store (branch) with its place, pictures and sales activities. */
public class SubbranchInfoModel implements Serializable {
	public String address;
	public String storeName;
	/**
	 * lat and lng stay strings; nothing here turns them into numbers or checks them.
	 */
	public String lat;
	public String lng;
	private String storeId;
	private String city;
	/**
	 * A string as given, with no unit or parsing applied here.
	 */
	private String distance;
	private String telephone;
	private String[] picUrl;
	private SaleActivityModel[] saleActivity;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returns the array itself, not a copy; null until set.
	 */
	public String[] getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String[] picUrl) {
		this.picUrl = picUrl;
	}

	public SaleActivityModel[] getSaleActivity() {
		return saleActivity;
	}

	public void setSaleActivity(SaleActivityModel[] saleActivity) {
		this.saleActivity = saleActivity;
	}
}
