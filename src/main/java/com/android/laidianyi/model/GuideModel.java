/*
 * Describes a guide with six string fields and moves between screens as a Parcelable.
 * writeToParcel packs the fields into one string array in a fixed order, and CREATOR builds a new
 * instance by reading that array back by index.
 */
package com.android.laidianyi.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The customer's shopping guide; a Parcelable extra of BrandJoinActivity. */
public class GuideModel implements Parcelable {
	private String guiderId;
	private String guiderName;
	private String picUrl;
	private String storeName;
	private String description;
	private String businessId;

	public String getGuiderId() {
		return guiderId;
	}

	public void setGuiderId(String guiderId) {
		this.guiderId = guiderId;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The array order is the contract with createFromParcel. Adding, removing or reordering a
		// field here without the same change there shifts every value into the wrong field.
		dest.writeStringArray(new String[] {guiderId, guiderName, picUrl, storeName, description, businessId});
	}

	public static final Creator<GuideModel> CREATOR = new Creator<GuideModel>() {
		@Override
		public GuideModel createFromParcel(Parcel source) {
			// Reads back the array written by writeToParcel; indexes 0 to 5 must match that write
			// order exactly.
			String[] fields = source.createStringArray();
			GuideModel guide = new GuideModel();
			guide.guiderId = fields[0];
			guide.guiderName = fields[1];
			guide.picUrl = fields[2];
			guide.storeName = fields[3];
			guide.description = fields[4];
			guide.businessId = fields[5];
			return guide;
		}

		@Override
		public GuideModel[] newArray(int size) {
			return new GuideModel[size];
		}
	};
}
