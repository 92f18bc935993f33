/*
 * One property's id and name, plus its value ids and value names as two separate arrays.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A SKU property (e.g. colour) with its values' ids and names. */
public class ProSkuPropsModel implements Serializable {
	private String propId;
	private String propName;
	/**
	 * The two arrays are set separately and nothing keeps them the same length. Code that pairs an
	 * id with a name by index must check both bounds.
	 */
	private String[] valueIds;
	private String[] valueNames;

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String[] getValueIds() {
		return valueIds;
	}

	public void setValueIds(String[] valueIds) {
		this.valueIds = valueIds;
	}

	public String[] getValueNames() {
		return valueNames;
	}

	public void setValueNames(String[] valueNames) {
		this.valueNames = valueNames;
	}
}
