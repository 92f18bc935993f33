package com.android.laidianyi.common;

/** Gets the device's position from LocationHelper. */
public interface LocationListener {
	/** A fix: latitude, longitude and the city it lies in ("" when unknown). */
	void onLocationChanged(double latitude, double longitude, String city);
}
