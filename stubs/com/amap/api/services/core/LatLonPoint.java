// Stand-in for the AMap search SDK's LatLonPoint (the real SDK is not served by any registry).
// A plain latitude/longitude pair in degrees, the input of the stand-in route search.
package com.amap.api.services.core;

public class LatLonPoint {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
