/*
 * Describes one entry of a nearby-area list as a flat set of String, String[] and number fields,
 * each with a getter and setter and no logic beyond them. Three groups share the class: the
 * store's own location and contact fields, a set of myAdd* fields and a set of myFavor* fields,
 * with itemType as the int that can tell entries apart. No field is initialized, so Strings and
 * arrays read null and numbers read 0 until a setter runs. toString is the only method that reads
 * more than one field.
 */
package com.android.laidianyi.model;

import java.io.Serializable;
import java.util.Arrays;

public class CustomerFoundModel implements Serializable{	//附近商圈
	/**
	 * Stored as one string; nothing here splits it into province, city or street parts.
	 */
	private String address;	//省+城市+县+街道 
	private String areaCode;//区域编码
	private String city;//城市
	/**
	 * Distance is text here, while myAddTmalShopDistance below is a double, so the two cannot be
	 * compared without parsing this one first.
	 */
	private String distance;
	/**
	 * Longitude and latitude are kept as strings, so a caller that needs coordinates must parse
	 * them and handle null or malformed text.
	 */
	private String lng;
	private String lat;
	private String saleActivity;
	private String storeName;
	private String storeNo;
	/**
	 * Every array field is stored and returned by reference with no copy, so editing an element of
	 * an array returned by a getter edits this model as well.
	 */
	private String[] picUrl;
	private String storeId;	
	private String telephone;
	private String tmallShopId;
	
	private String myAddTmallShopName;
	private String myAddTmallShopLogo;	
	private String myAddTmallShopSignature;
	private String myAddTmallShopId;
	private String[] myAddLocalItemUrl;
	/**
	 * Reads 0.0 when unset, which cannot be told apart from a real zero distance.
	 */
	private double  myAddTmalShopDistance;
	private String  myAddCity;
	private String   myAddAddress;
	private String   myAddPicUrl;
	private String myFavorTmallShopName;
	private String myFavorTmallShopLogo;	
	private String myFavorTmallShopSignature;
	private String myFavorTmallShopId;
	private String[] myFavorLocalItemUrl;
	/**
	 * The picture and id arrays are separate fields; nothing checks that they have the same length
	 * or that their entries line up by index.
	 */
	private String[] myfavorLocalItemPicUrl;
	private String[] myfavorLocalItemId;
	/**
	 * A String, not a boolean, so its values are whatever the source sends, and it is null until
	 * set.
	 */
	private String myFavorIsAdd;
	private String myFavorCity;
	private String myFavorDistance;
	private String myFavorAddress;
	
	/**
	 * Defaults to 0 when never set, so an unset entry looks the same as one whose type is 0.
	 */
	private int itemType;
	
	
	public String[] getMyFavorLocalItemUrl() {
		return myFavorLocalItemUrl;
	}
	public void setMyFavorLocalItemUrl(String[] myFavorLocalItemUrl) {
		this.myFavorLocalItemUrl = myFavorLocalItemUrl;
	}
	public String getMyFavorTmallShopName() {
		return myFavorTmallShopName;
	}
	public void setMyFavorTmallShopName(String myFavorTmallShopName) {
		this.myFavorTmallShopName = myFavorTmallShopName;
	}
	public String getMyFavorTmallShopLogo() {
		return myFavorTmallShopLogo;
	}
	public void setMyFavorTmallShopLogo(String myFavorTmallShopLogo) {
		this.myFavorTmallShopLogo = myFavorTmallShopLogo;
	}
	public String getMyFavorTmallShopSignature() {
		return myFavorTmallShopSignature;
	}
	public void setMyFavorTmallShopSignature(String myFavorTmallShopSignature) {
		this.myFavorTmallShopSignature = myFavorTmallShopSignature;
	}
	public String getMyFavorTmallShopId() {
		return myFavorTmallShopId;
	}
	public void setMyFavorTmallShopId(String myFavorTmallShopId) {
		this.myFavorTmallShopId = myFavorTmallShopId;
	}
	public String getMyFavorIsAdd() {
		return myFavorIsAdd;
	}
	public void setMyFavorIsAdd(String myFavorIsAdd) {
		this.myFavorIsAdd = myFavorIsAdd;
	}
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public String getMyAddTmallShopName() {
		return myAddTmallShopName;
	}
	public void setMyAddTmallShopName(String myAddTmallShopName) {
		this.myAddTmallShopName = myAddTmallShopName;
	}
	public String[] getMyAddLocalItemUrl() {
		return myAddLocalItemUrl;
	}
	public void setMyAddLocalItemUrl(String[] myAddLocalItemUrl) {
		this.myAddLocalItemUrl = myAddLocalItemUrl;
	}
	public double getMyAddTmalShopDistance() {
		return myAddTmalShopDistance;
	}
	public void setMyAddTmalShopDistance(double myAddTmalShopDistance) {
		this.myAddTmalShopDistance = myAddTmalShopDistance;
	}
	public String getMyAddCity() {
		return myAddCity;
	}
	public void setMyAddCity(String myAddCity) {
		this.myAddCity = myAddCity;
	}
	public String getMyAddAddress() {
		return myAddAddress;
	}
	public void setMyAddAddress(String myAddAddress) {
		this.myAddAddress = myAddAddress;
	}
	public String getMyAddPicUrl() {
		return myAddPicUrl;
	}
	public void setMyAddPicUrl(String myAddPicUrl) {
		this.myAddPicUrl = myAddPicUrl;
	}
	public String getMyAddTmallShopId() {
		return myAddTmallShopId;
	}
	public void setMyAddTmallShopId(String myAddTmallShopId) {
		this.myAddTmallShopId = myAddTmallShopId;
	}
	public String getMyAddTmallShopSignature() {
		return myAddTmallShopSignature;
	}
	public void setMyAddTmallShopSignature(String myAddTmallShopSignature) {
		this.myAddTmallShopSignature = myAddTmallShopSignature;
	}
	public String getMyAddTmallShopLogo() {
		return myAddTmallShopLogo;
	}
	public void setMyAddTmallShopLogo(String myAddTmallShopLogo) {
		this.myAddTmallShopLogo = myAddTmallShopLogo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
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
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getSaleActivity() {
		return saleActivity;
	}
	public void setSaleActivity(String saleActivity) {
		this.saleActivity = saleActivity;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public String[] getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String[] picUrl) {
		this.picUrl = picUrl;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTmallShopId() {
		return tmallShopId;
	}
	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public String getMyFavorCity() {
		return myFavorCity;
	}
	public void setMyFavorCity(String myFavorCity) {
		this.myFavorCity = myFavorCity;
	}
	public String getMyFavorDistance() {
		return myFavorDistance;
	}
	public void setMyFavorDistance(String myFavorDistance) {
		this.myFavorDistance = myFavorDistance;
	}
	public String getMyFavorAddress() {
		return myFavorAddress;
	}
	public void setMyFavorAddress(String myFavorAddress) {
		this.myFavorAddress = myFavorAddress;
	}
	
	/**
	 * The lowercase "favor" in these accessor names follows the field spelling and differs from
	 * the other myFavor* accessors, so any code that looks properties up by name must use this
	 * spelling.
	 */
	public String[] getMyfavorLocalItemId() {
		return myfavorLocalItemId;
	}
	public void setMyfavorLocalItemId(String[] myfavorLocalItemId) {
		this.myfavorLocalItemId = myfavorLocalItemId;
	}
	public String[] getMyfavorLocalItemPicUrl() {
		return myfavorLocalItemPicUrl;
	}
	public void setMyfavorLocalItemPicUrl(String[] myfavorLocalItemPicUrl) {
		this.myfavorLocalItemPicUrl = myfavorLocalItemPicUrl;
	}
	@Override
	public String toString() {
		// Arrays go through Arrays.toString so their elements print: picUrl {"a.jpg","b.jpg"}
		// gives "picUrl=[a.jpg, b.jpg]" and a null array gives "picUrl=null". Every field appears
		// once, ending with itemType.
		return "CustomerFoundModel [address=" + address + ", areaCode=" + areaCode + ", city=" + city + ", distance="
				+ distance + ", lng=" + lng + ", lat=" + lat + ", saleActivity=" + saleActivity + ", storeName="
				+ storeName + ", storeNo=" + storeNo + ", picUrl=" + Arrays.toString(picUrl) + ", storeId=" + storeId
				+ ", telephone=" + telephone + ", tmallShopId=" + tmallShopId + ", myAddTmallShopName="
				+ myAddTmallShopName + ", myAddTmallShopLogo=" + myAddTmallShopLogo + ", myAddTmallShopSignature="
				+ myAddTmallShopSignature + ", myAddTmallShopId=" + myAddTmallShopId + ", myAddLocalItemUrl="
				+ Arrays.toString(myAddLocalItemUrl) + ", myAddTmalShopDistance=" + myAddTmalShopDistance
				+ ", myAddCity=" + myAddCity + ", myAddAddress=" + myAddAddress + ", myAddPicUrl=" + myAddPicUrl
				+ ", myFavorTmallShopName=" + myFavorTmallShopName + ", myFavorTmallShopLogo=" + myFavorTmallShopLogo
				+ ", myFavorTmallShopSignature=" + myFavorTmallShopSignature + ", myFavorTmallShopId="
				+ myFavorTmallShopId + ", myFavorLocalItemUrl=" + Arrays.toString(myFavorLocalItemUrl)
				+ ", myfavorLocalItemPicUrl=" + Arrays.toString(myfavorLocalItemPicUrl) + ", myfavorLocalItemId="
				+ Arrays.toString(myfavorLocalItemId) + ", myFavorIsAdd=" + myFavorIsAdd + ", myFavorCity="
				+ myFavorCity + ", myFavorDistance=" + myFavorDistance + ", myFavorAddress=" + myFavorAddress
				+ ", itemType=" + itemType + "]";
	}
	

}
