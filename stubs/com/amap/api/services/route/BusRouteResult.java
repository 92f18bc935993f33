// Stand-in for the AMap search SDK's BusRouteResult (the real SDK is not served by any registry).
// The start and end of a search and the routes found; the stand-in RouteSearch puts in one straight-line route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<BusPath> paths;

	BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<BusPath> paths) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		this.paths = paths == null ? new ArrayList<BusPath>() : paths;
	}

	public List<BusPath> getPaths() {
		return paths;
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}
}
