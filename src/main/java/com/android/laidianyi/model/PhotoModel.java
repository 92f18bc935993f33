package com.android.laidianyi.model;

import java.io.Serializable;

/** A photo of the guide's album. */
public class PhotoModel implements Serializable {
	/**
	 * Null until setUrl is called; the address is stored as given, with no format check.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
