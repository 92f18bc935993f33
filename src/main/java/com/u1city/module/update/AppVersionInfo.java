package com.u1city.module.update;

import java.io.Serializable;

/** A version on the server: number, notes, APK address and how the update is offered ("forced", "choose" or none). */
public class AppVersionInfo implements Serializable {
	/**
	 * All four fields are kept as received; none is parsed or checked here.
	 */
	private String version;
	private String description;
	private String url;
	/**
	 * Compared as text; a null or any other value means no update is offered.
	 */
	private String updateType;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
}
