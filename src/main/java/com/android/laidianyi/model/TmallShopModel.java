/*
 * Holds a shop's name, logo, url, summary, type and address and moves them between Android
 * components through Parcel. writeToParcel and the Parcel constructor handle the same six fields
 * in the same order.
 */
package com.android.laidianyi.model;

import android.os.Parcel;
import android.os.Parcelable;

//天猫店铺信息
public class TmallShopModel implements Parcelable {
	private String shopName;
	private String shopLogo;
	private String shopUrl;
	private String shopSummary;
	private int shopType;
	private String shopAddress;

	public TmallShopModel() {
		super();
	}

	/**
	 * Parcel returns values by position, so a field added or moved here must be matched at the
	 * same place in writeToParcel, or each later field reads the wrong value.
	 */
	TmallShopModel(Parcel in){
		shopName = in.readString();
		shopLogo = in.readString();
		shopUrl = in.readString();
		shopSummary = in.readString();
		shopType = in.readInt();
		shopAddress = in.readString();
	}
	public String getShopName() {
		return shopName;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}


	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}


	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}


	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}


	public String getShopSummary() {
		return shopSummary;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	@Override
	public int describeContents() {
		// Zero says the parcel holds no file descriptors.
		return 0;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopSummary(String shopSummary) {
		this.shopSummary = shopSummary;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shopName);
		dest.writeString(shopLogo);
		dest.writeString(shopUrl);
		dest.writeString(shopSummary);
		dest.writeInt(shopType);
		dest.writeString(shopAddress);
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild the object from a Parcel; it
	 * uses the raw Creator type, so both methods return Object.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new TmallShopModel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new TmallShopModel[size];
		}
	};
}
