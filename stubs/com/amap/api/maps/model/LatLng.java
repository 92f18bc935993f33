// Stand-in for the AMap map SDK's LatLng (the real SDK is not served by any registry).
// A plain latitude/longitude pair in degrees.
package com.amap.api.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
