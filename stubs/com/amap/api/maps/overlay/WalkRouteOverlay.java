// Stand-in for the AMap map SDK's WalkRouteOverlay (the real SDK is not served by any registry).
// Draws no walking route: on the stand-in map it adds a start and an end marker and moves the camera (see RouteOverlay).
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay extends RouteOverlay {

	public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
		super(map, start, end);
	}
}
