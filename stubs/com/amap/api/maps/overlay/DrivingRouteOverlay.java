// Stand-in for the AMap map SDK's DrivingRouteOverlay (the real SDK is not served by any registry).
// Draws no driving route: on the stand-in map it adds a start and an end marker and moves the camera (see RouteOverlay).
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay extends RouteOverlay {

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
		super(map, start, end);
	}
}
