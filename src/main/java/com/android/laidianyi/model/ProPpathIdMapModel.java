package com.android.laidianyi.model;

import java.io.Serializable;

/** The SKU that a combination of property values ("pid:vid;pid:vid") stands for. */
public class ProPpathIdMapModel implements Serializable {
	/**
	 * Kept as one string; this class never parses, splits or reorders the pairs.
	 */
	private String ppath;
	private String skuId;

	public String getPpath() {
		return ppath;
	}

	public void setPpath(String ppath) {
		this.ppath = ppath;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
}
