// Stand-in for the AMap map SDK's BitmapDescriptorFactory (the real SDK is not served by any registry).
// Wraps a drawable resource id in a stand-in BitmapDescriptor without decoding it.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
