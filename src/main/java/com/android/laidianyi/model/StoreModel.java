/*
 * One store's identity, address, distance text and coordinates, stored as given with no parsing or
 * checks.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A store (shop) of the business. */
public class StoreModel implements Serializable {
	private String storeId;
	private String storeName;
	private String address;
	private String city;
	/**
	 * distance is text, not a number, so sorting stores by it needs a parse first.
	 */
	private String distance;
	/**
	 * A String here but an int in ProDetailModel, so comparing a store with a goods detail's
	 * business needs a conversion.
	 */
	private String businessId;
	private String tmallShopId;
	private String logoUrl;
	private String description;
	/**
	 * lat and lng are plain doubles starting at 0.0, so a store never given coordinates sits at
	 * latitude 0, longitude 0 if plotted. They are in the order a LatLng takes, latitude first.
	 */
	private double lat;
	private double lng;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
