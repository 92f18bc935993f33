// Stand-in for the AMap map SDK's BusRouteOverlay (the real SDK is not served by any registry).
// Draws no bus route: on the stand-in map it adds a start and an end marker and moves the camera (see RouteOverlay).
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay {

	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(map, start, end);
	}
}
