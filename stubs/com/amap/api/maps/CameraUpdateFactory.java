// Stand-in for the AMap map SDK's CameraUpdateFactory (the real SDK is not served by any registry).
// Builds the stand-in CameraUpdate values that the stand-in AMap applies to its stored camera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate changeLatLng(LatLng target) {
		return new CameraUpdate(target, Float.NaN);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
