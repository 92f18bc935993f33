// Stand-in for the AMap map SDK's BitmapDescriptor (the real SDK is not served by any registry).
// Only remembers the drawable resource id; the stand-in map draws no icons, so nothing is decoded.
package com.amap.api.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
