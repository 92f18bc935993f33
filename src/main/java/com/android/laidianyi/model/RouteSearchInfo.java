/*
 * Holds the input for a route search between the user's current position and a shop: two
 * coordinate pairs as doubles, a city code, a route type and the shop name. It only stores what
 * its setters receive; nothing here validates the coordinates or computes a route.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

//路线查询信息
public class RouteSearchInfo implements Serializable {
	/**
	 * All fields start at Java defaults, null for the strings and 0.0 for the coordinates, so an
	 * unset position reads as latitude 0, longitude 0.
	 */
	private String cityCode;
	private double currentLatitude;
	private double currentLongitude;
	private double shopLatitude;
	private double shopLongitude;
	private int routeType;
	private String shopName;
	public String getCityCode() {
		return cityCode;
	}
	public double getCurrentLatitude() {
		return currentLatitude;
	}
	public double getCurrentLongitude() {
		return currentLongitude;
	}
	public int getRouteType() {
		return routeType;
	}
	public double getShopLatitude() {
		return shopLatitude;
	}
	public double getShopLongitude() {
		return shopLongitude;
	}
	public String getShopName() {
		return shopName;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCurrentLatitude(double currentLatitude) {
		this.currentLatitude = currentLatitude;
	}
	public void setCurrentLongitude(double currentLongitude) {
		this.currentLongitude = currentLongitude;
	}
	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}
	public void setShopLatitude(double shopLatitude) {
		this.shopLatitude = shopLatitude;
	}
	public void setShopLongitude(double shopLongitude) {
		this.shopLongitude = shopLongitude;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}	
}
