// Stand-in for the AMap map SDK's CameraUpdate (the real SDK is not served by any registry).
// An opaque change of the stand-in map's camera: a new target, a new zoom, or both; AMap.moveCamera applies it.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

	/** The new camera target, or null to keep the current one. */
	final LatLng target;
	/** The new zoom, or NaN to keep the current one. */
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
