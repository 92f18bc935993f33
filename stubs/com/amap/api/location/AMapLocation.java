// Stand-in for the AMap location SDK's AMapLocation (the real SDK is not served by any registry).
// It is a plain android.location.Location plus the city code; the stand-in LocationManagerProxy fills it from the
// fix that a caller or a test set, never from a real position provider.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String cityCode = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode == null ? "" : cityCode;
	}
}
