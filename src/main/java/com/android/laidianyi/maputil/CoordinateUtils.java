package com.android.laidianyi.maputil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/** Turns a map position into the search services' point. */
public final class CoordinateUtils {
	private CoordinateUtils() {
	}

	/**
	 * A null position throws NullPointerException; latitude and longitude pass through unchanged,
	 * in that order.
	 */
	public static LatLonPoint toLatLonPoint(LatLng position) {
		return new LatLonPoint(position.latitude, position.longitude);
	}
}
